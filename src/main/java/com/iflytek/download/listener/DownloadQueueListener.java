package com.iflytek.download.listener;

import com.iflytek.download.DownloadInfo;
import com.iflytek.download.DownloadService;

/**
 * Tasks entering and leaving the queue (tasks that are not retried).
 */
public interface DownloadQueueListener {
    void onAdded(int type, String url, DownloadService service);

    void onFinished(DownloadInfo info, DownloadService service);

    void onFailed(DownloadInfo info, DownloadService service);
}
