package com.iflytek.download;

/**
 * After a finished task is announced, a waiting task may take its slot.
 */
class FinishedNotifyCallback {
    private final DownloadService service;

    FinishedNotifyCallback(DownloadService service) {
        this.service = service;
    }

    void onNotified(DownloadInfo info) {
        service.startNextTask();
    }
}
