package com.iflytek.inputmethod.depend.assistapp;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;

public interface IBlcBinder extends IInterface {
    void registerOperationResultListener(IBinder listener) throws RemoteException;

    void unregisterOperationResultListener(IBinder listener) throws RemoteException;

    void setAssistCallback(IAssistCallback callback) throws RemoteException;

    void onPrivacyClick(int where, int click) throws RemoteException;

    void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException;

    void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException;

    void getNotifyCompulsively() throws RemoteException;
}
