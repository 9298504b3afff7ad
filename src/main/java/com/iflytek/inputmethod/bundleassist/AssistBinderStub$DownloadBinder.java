package com.iflytek.inputmethod.bundleassist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

/**
 * Serves the download service to other processes: each call goes to it unchanged.
 */
class AssistBinderStub$DownloadBinder extends IDownloadBinder.Stub {

    private DownloadBinderManager mDownloadBinderManager;

    public void setRealize(DownloadBinderManager manager) {
        mDownloadBinderManager = manager;
    }

    @Override
    public void setImeInstallListener(IImeInstallListener listener) throws RemoteException {
        mDownloadBinderManager.setImeInstallListener(listener);
    }

    @Override
    public void onInstallFinish(int skinId, String packageName, String path, int result) throws RemoteException {
        mDownloadBinderManager.onInstallFinish(skinId, packageName, path, result);
    }
}
