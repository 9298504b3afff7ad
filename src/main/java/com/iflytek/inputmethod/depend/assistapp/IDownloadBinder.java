package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

public interface IDownloadBinder extends IInterface {
    void setImeInstallListener(IImeInstallListener listener) throws RemoteException;

    void onInstallFinish(int skinId, String packageName, String path, int result) throws RemoteException;
}
