package com.iflytek.download.listener;

import com.iflytek.download.DownloadInfo;

/**
 * State of the current download, called on the service's download thread.
 */
public interface DownloadStateListener {
    void onStarted(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onFinished(DownloadInfo info);

    void onFailed(DownloadInfo info);
}
