/*
 * Resolves a key to a URL string through getUrlNonblocking. The nested Stub binds an
 * implementation to an IBinder, and asInterface recovers it within the same process.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.RemoteException;
import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;

public interface IUrlAddressBinder extends IInterface {
    String getUrlNonblocking(String key) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IUrlAddressBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IUrlAddressBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUrlAddressBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // Null for a null binder or one not registered by this Stub in-process.
            return local instanceof IUrlAddressBinder ? (IUrlAddressBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
