package com.iflytek.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Tells the observers on the main thread: 1 added, 2 removed, 3 state changed, 4 progress;
 * 6 retries the failed tasks (delayed by the connectivity rule).
 */
class MainHandler extends Handler {
    private final DownloadService service;

    MainHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadInfo info = msg.obj instanceof DownloadInfo ? (DownloadInfo) msg.obj : null;
        switch (msg.what) {
            case 1:
                DownloadService.notifyAdded(service, info);
                break;
            case 2:
                DownloadService.notifyRemoved(service, info);
                break;
            case 3:
                DownloadService.notifyStatusChanged(service, info);
                break;
            case 4:
                DownloadService.notifyProgress(service, info);
                break;
            case 6:
                synchronized (service.lock) {
                    DownloadService.handleErrorTasks(service, (Context) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
