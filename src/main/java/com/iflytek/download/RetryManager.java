package com.iflytek.download;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Retries failed retryable tasks that have retries left, after a delay, on the download thread.
 * Any other state of the task drops its pending retry.
 */
class RetryManager {
    static final long RETRY_DELAY = 60 * 1000L;
    private final DownloadService service;
    private final Map<String, Runnable> pending = new HashMap<String, Runnable>();

    RetryManager(DownloadService service) {
        this.service = service;
    }

    void add(DownloadInfo info) {
        remove(info);
        if (info.state == 6 && info.retryCount > 0 && info.url != null) {
            final String url = info.url;
            Runnable retry = new Runnable() {
                @Override
                public void run() {
                    synchronized (service.lock) {
                        pending.remove(url);
                        service.resumeDownload(url);
                    }
                }
            };
            pending.put(url, retry);
            service.workerHandler.postDelayed(retry, RETRY_DELAY);
        }
    }

    void remove(DownloadInfo info) {
        Runnable retry = pending.remove(info.url);
        if (retry != null) {
            service.workerHandler.removeCallbacks(retry);
        }
    }

    void delete(DownloadInfo info) {
        remove(info);
    }

    /** Schedules again the failed retryable tasks, as after a pause of the running ones. */
    void refresh() {
        for (Object task : service.tasks.values().toArray()) {
            DownloadInfo info = ((DownloadTask) task).info;
            if (info != null && info.isRetryable()) {
                add(info);
            }
        }
    }

    void stop() {
        Iterator<Runnable> iterator = pending.values().iterator();
        while (iterator.hasNext()) {
            service.workerHandler.removeCallbacks(iterator.next());
            iterator.remove();
        }
    }
}
