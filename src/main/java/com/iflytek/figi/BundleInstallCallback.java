/*
 * Callback given the InstallResult once an install ends.
 */
package com.iflytek.figi;

public interface BundleInstallCallback {
    void onFinish(InstallResult installResult);
}
