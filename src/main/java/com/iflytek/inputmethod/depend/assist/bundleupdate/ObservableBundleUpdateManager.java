package com.iflytek.inputmethod.depend.assist.bundleupdate;

public interface ObservableBundleUpdateManager {
}
