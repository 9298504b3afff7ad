/*
 * Binder-side listener that receives install results; each result carries the request type, item
 * file id, local path and result code.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * An install result as handed to another process's listener.
 */
public interface IImeInstallResultListener extends IInterface {

    /**
     * Declares RemoteException, so a caller in another process must handle a peer that has died.
     */
    void onImeInstallFinish(int requestType, String itemFileId, String localPath, int installResult) throws RemoteException;

    abstract class Stub extends Binder implements IImeInstallResultListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener";

        public Stub() {
            // Binding to the descriptor lets same-process callers get this object back without a
            // proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
