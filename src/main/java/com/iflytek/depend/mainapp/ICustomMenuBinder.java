/*
 * Declares the call that hands the custom menu's content to a remote listener, with a Stub that
 * registers itself under its descriptor.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.custommenu.IRemoteCustomMenuListener;

/**
 * Hands other processes the custom menu's content.
 */
public interface ICustomMenuBinder extends IInterface {
    void getAllContent(IRemoteCustomMenuListener listener) throws RemoteException;

    /**
     * In this process the binder is the interface itself.
     */
    abstract class Stub extends Binder implements ICustomMenuBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ICustomMenuBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomMenuBinder asInterface(IBinder binder) {
            // Only a binder whose same-process local interface is an ICustomMenuBinder is
            // returned; null, or any binder that answers otherwise, as one from another process
            // does, gives null.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICustomMenuBinder ? (ICustomMenuBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
