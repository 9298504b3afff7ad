/*
 * Declares no calls of its own. It exists so an in-process object can travel as an IBinder and be
 * cast back through Stub.asInterface, which returns null for a null binder or one not registered
 * under this descriptor.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.RemoteException;
import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;

public interface IAssistSettingsBinder extends IInterface {

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IAssistSettingsBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder";

        public Stub() {
            // Without this registration, queryLocalInterface finds nothing and asInterface returns
            // null.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAssistSettingsBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAssistSettingsBinder ? (IAssistSettingsBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
