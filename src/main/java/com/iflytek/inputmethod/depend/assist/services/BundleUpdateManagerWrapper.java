/*
 * Holds the bundle update binder in a volatile field. setBinder installs it, release clears it,
 * and hasBinder reports whether one is held; no calls go through it here.
 */
package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;

/**
 * Bundle updates through the assist service's bundle update binder.
 */
class BundleUpdateManagerWrapper implements BundleUpdateManager {
    private volatile IBundleUpdateBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(IBundleUpdateBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }
}
