/*
 * Declares no calls. It gives an in-process implementation an IBinder identity through Stub, and
 * asInterface recovers it only when the binder's local interface was attached under this
 * descriptor.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.RemoteException;
import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;

public interface IBundleUpdateBinder extends IInterface {

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IBundleUpdateBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder";

        public Stub() {
            // Registering under DESCRIPTOR is what makes queryLocalInterface in asInterface return
            // this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBundleUpdateBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBundleUpdateBinder ? (IBundleUpdateBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
