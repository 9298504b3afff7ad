/*
 * Declares the calls for registering and removing listeners, setting an assist callback, and
 * reporting privacy-policy clicks between bundles. Listeners are passed either as a bare IBinder
 * or as a typed object, and each register call has a matching unregister call that takes the same
 * object. The nested Stub lets an in-process implementation be handed out as an IBinder and
 * recovered with asInterface.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;

public interface IBlcBinder extends IInterface {
    /**
     * Takes the listener as a bare IBinder, so the implementation decides which interface to
     * recover from it.
     */
    void registerOperationResultListener(IBinder listener) throws RemoteException;

    void unregisterOperationResultListener(IBinder listener) throws RemoteException;

    void setAssistCallback(IAssistCallback callback) throws RemoteException;

    void onPrivacyClick(int where, int click) throws RemoteException;

    void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException;

    void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException;

    void getNotifyCompulsively() throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IBlcBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBlcBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBlcBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBlcBinder ? (IBlcBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
