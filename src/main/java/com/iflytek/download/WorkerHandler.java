/*
 * Runs the download thread's work on the looper it is given. Every message is handled while
 * holding service.lock, the lock that DownloadManager, MainHandler and RetryManager also take, so
 * this work never overlaps theirs. Transfer callbacks carry a DownloadInfo or an ErrorInfo, and
 * their fields are passed with the task id to DownloadService's static handlers. The remaining
 * codes create a task or write to the database.
 */
package com.iflytek.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The download thread: transfer callbacks (1 start, 2 error, 3 finish, 4 progress), new tasks
 * (11) and database writes (12 delete, 17 update) run here one at a time.
 */
class WorkerHandler extends Handler {
    private final DownloadService service;

    WorkerHandler(DownloadService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    void enqueue(Message msg) {
        // Adds the message at the end of the queue; messages are handled one at a time, in the
        // order they were sent.
        sendMessage(msg);
    }

    void quit() {
        // Looper.quit() drops every message not yet handled, including pending retries and
        // database writes.
        getLooper().quit();
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (service.lock) {
            switch (msg.what) {
                case 1: {
                    DownloadInfo info = (DownloadInfo) msg.obj;
                    DownloadService.onDownloadStart(service, info.totalSize, info.mimeType, info.filePath,
                            info.eTag, info.id);
                    break;
                }
                case 2: {
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    DownloadService.onDownloadError(service, error.errorCode, error.id);
                    break;
                }
                case 3: {
                    DownloadInfo info = (DownloadInfo) msg.obj;
                    DownloadService.onDownloadFinish(service, info.filePath, info.id);
                    break;
                }
                case 4: {
                    DownloadInfo info = (DownloadInfo) msg.obj;
                    DownloadService.onDownloadProgress(service, info.downloadedSize, info.id);
                    break;
                }
                case 11:
                    DownloadService.createTask(service, (DownloadInfo) msg.obj);
                    break;
                case 12:
                    // obj must be a boxed Long task id; a null one would throw when unboxed.
                    service.database.delete((Long) msg.obj);
                    break;
                case 17:
                    // A message with no info is skipped rather than written.
                    if (msg.obj != null) {
                        service.database.update((DownloadInfo) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
