/*
 * Binder stub for the bundle update manager. It only keeps the manager set through setRealize and
 * adds no calls of its own.
 */
package com.iflytek.inputmethod.bundleassist;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;

/**
 * Serves the bundle update manager to other processes.
 */
class AssistBinderStub$BundleUpdateBinder extends IBundleUpdateBinder.Stub {

    private BundleUpdateManager mBundleUpdateManager;

    public void setRealize(BundleUpdateManager manager) {
        mBundleUpdateManager = manager;
    }
}
