package com.iflytek.transfer.api;

import com.iflytek.transfer.callback.DownloadCallback;

/**
 * One HTTP transfer, identified by the id and priority of its download task.
 */
public interface HttpTransfer {
    long getId();

    int getPriority();

    void setCallback(DownloadCallback callback);

    /**
     * Starts the transfer on its own thread; with an eTag, a known total size and bytes already on
     * disk it asks the server for the rest only.
     */
    void start(String url, long totalSize, String filePath, String eTag, String mimeType, long downloadedSize);

    void cancel();
}
