/*
 * A ServiceConnection whose callbacks only write a debug log, under DownloadService's tag, when
 * debug logging is on. The binding it stands for is what keeps the bound service running.
 */
package com.iflytek.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.common.util.log.Logging;

/**
 * Connection to the companion download handler service, which keeps it alive while bound.
 */
class DownloadServiceConnection implements ServiceConnection {
    final DownloadService service;

    DownloadServiceConnection(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (Logging.isDebugLogging()) {
            Logging.d(DownloadService.TAG, "handler service connected " + name);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (Logging.isDebugLogging()) {
            Logging.d(DownloadService.TAG, "handler service disconnected " + name);
        }
    }
}
