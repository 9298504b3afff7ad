package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.bundleupdate.ObservableBundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IObservableBundleUpdateBinder;

/**
 * Observed bundle updates through the assist service's binder.
 */
class ObservableBundleUpdateManagerWrapper implements ObservableBundleUpdateManager {
    private volatile IObservableBundleUpdateBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(IObservableBundleUpdateBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }
}
