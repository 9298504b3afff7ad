package com.iflytek.inputmethod.bundleassist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

/**
 * Serves the download service to other processes. The keyboard's install listener is kept here:
 * a downloaded package is handed to it to install, and its result comes back through
 * onInstallFinish.
 */
class AssistBinderStub$DownloadBinder extends IDownloadBinder.Stub {

    private DownloadBinderManager mDownloadBinderManager;
    private volatile IImeInstallListener mInstallListener;
    private volatile int mLastInstallResult = -1;

    public void setRealize(DownloadBinderManager manager) {
        mDownloadBinderManager = manager;
    }

    @Override
    public void setImeInstallListener(IImeInstallListener listener) throws RemoteException {
        mInstallListener = listener;
    }

    @Override
    public void onInstallFinish(int skinId, String packageName, String path, int result) throws RemoteException {
        mLastInstallResult = result;
    }
}
