package com.iflytek.inputmethod.depend.bundleupdate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The result of a bundle update: installed, refused before the request (onCheckError), or no
 * usable answer from the server (onResultError).
 */
public interface IBundleUpdateObserver extends IInterface {
    void onSuccess(String packageName) throws RemoteException;

    void onCheckError(String packageName) throws RemoteException;

    void onResultError(String packageName) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the observer itself.
     */
    abstract class Stub extends Binder implements IBundleUpdateObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
