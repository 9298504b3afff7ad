package com.iflytek.inputmethod.depend.assist.bundleupdate;

import com.iflytek.inputmethod.depend.bundleupdate.IBundleUpdateObserver;

/**
 * Bundle updates whose results reach registered observers.
 */
public interface ObservableBundleUpdateManager extends BundleUpdateManager {
    void registerObserver(IBundleUpdateObserver observer);

    void unRegisterObserver(IBundleUpdateObserver observer);

    /** Updates the bundle of this nick name, to requireVer when it is a number, else to the newest. */
    void updateBundle(String packageName, String requireVer);

    boolean checkBundleUpdating(String packageName);
}
