package com.iflytek.inputmethod.depend.download.interfaces;

/**
 * The download service as other processes reach it through the assist binder.
 */
public interface DownloadBinderManager {
    void setImeInstallListener(IImeInstallListener listener);

    void onInstallFinish(int skinId, String packageName, String path, int result);
}
