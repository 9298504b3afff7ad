package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the cloud recognizer's client hears from MscService.
 */
public interface IMscListenerAidl extends IInterface {
    void onError(int errorCode) throws RemoteException;

    void onResult(byte[] result, boolean isLast) throws RemoteException;

    void onGetResultError(int errorCode) throws RemoteException;

    boolean onGetResultMaybeTimeOut() throws RemoteException;

    void onContactGrammarID(String grammarId) throws RemoteException;

    void onSessionBegin() throws RemoteException;

    void setLastTrafficFlow(int uploadFlow, int downloadFlow) throws RemoteException;

    void onSessionEnd(String brief, String features) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IMscListenerAidl {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
