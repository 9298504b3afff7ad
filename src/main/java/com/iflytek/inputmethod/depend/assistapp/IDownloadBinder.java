/*
 * Connects install results between bundles. One side sets an IImeInstallListener, and the other
 * reports a finished install with onInstallFinish, giving the skin id, package name, file path and
 * an int result code. The nested Stub binds an in-process implementation to an IBinder.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

public interface IDownloadBinder extends IInterface {
    void setImeInstallListener(IImeInstallListener listener) throws RemoteException;

    void onInstallFinish(int skinId, String packageName, String path, int result) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IDownloadBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IDownloadBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // Null unless the binder is an in-process Stub registered under this descriptor.
            return local instanceof IDownloadBinder ? (IDownloadBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
