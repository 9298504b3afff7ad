/*
 * Holds the download binder in a volatile field; setBinder sets it, release clears it, and
 * hasBinder tests it.
 */
package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;

/**
 * Downloads through the assist service's download binder.
 */
class RemoteDownloadManager implements IRemoteDownloadManager {
    private volatile IDownloadBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(IDownloadBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }
}
