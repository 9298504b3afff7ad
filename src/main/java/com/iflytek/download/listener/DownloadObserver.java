package com.iflytek.download.listener;

import com.iflytek.download.DownloadInfo;

/**
 * Changes of the download tasks of one type, called on the main thread.
 */
public interface DownloadObserver {
    void onAdded(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onStatusChanged(DownloadInfo info);

    void onRemoved(DownloadInfo info);
}
