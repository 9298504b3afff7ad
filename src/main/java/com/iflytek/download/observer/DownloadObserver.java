/*
 * Callbacks a DownloadManager client gets; a finish (state 4) arrives as onDownloadCompleted, and
 * every other change as onDownloadUpdated.
 */
package com.iflytek.download.observer;

import com.iflytek.download.DownloadInfo;

/**
 * 下载任务的变化
 */
public interface DownloadObserver {
    void onDownloadAdded(DownloadInfo info);

    void onDownloadUpdated(DownloadInfo info);

    void onDownloadCompleted(DownloadInfo info);

    void onDownloadRemoved(DownloadInfo info);
}
