/*
 * Local binder that hands the DownloadService instance straight to clients in the same process.
 */
package com.iflytek.download;

import android.os.Binder;

/**
 * The local binder of {@link DownloadService}.
 */
public class ServiceBinder extends Binder {
    private final DownloadService service;

    ServiceBinder(DownloadService service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service;
    }
}
