/*
 * Exposes a single config lookup by key that takes a callback and a cache-refresh flag. The nested
 * Stub lets an in-process implementation travel as an IBinder.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

public interface IGrayConfigBinder extends IInterface {
    /**
     * This interface fixes no order between the returned boolean and any invocation of the
     * callback; both are left to the implementation.
     */
    boolean getClientConfig(IGetConfigCallBack callBack, String key, boolean updateCache) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IGrayConfigBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGrayConfigBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGrayConfigBinder ? (IGrayConfigBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
