package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.bundleupdate.ObservableBundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IObservableBundleUpdateBinder;
import com.iflytek.inputmethod.depend.bundleupdate.IBundleUpdateObserver;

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

    @Override
    public void registerObserver(IBundleUpdateObserver observer) {
        try {
            binder.registerObserver(observer);
        } catch (Exception e) {
            // no binder, or the assist process is gone
        }
    }

    @Override
    public void unRegisterObserver(IBundleUpdateObserver observer) {
        try {
            binder.unRegisterObserver(observer);
        } catch (Exception e) {
            // no binder, or the assist process is gone
        }
    }

    @Override
    public void updateBundle(String packageName, String requireVer) {
        try {
            binder.updateBundle(packageName, requireVer);
        } catch (Exception e) {
            // no binder, or the assist process is gone
        }
    }

    @Override
    public boolean checkBundleUpdating(String packageName) {
        try {
            return binder.checkBundleUpdating(packageName);
        } catch (Exception e) {
            return false;
        }
    }
}
