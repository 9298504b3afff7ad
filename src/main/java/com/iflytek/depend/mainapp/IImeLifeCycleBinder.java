package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;

/**
 * Subscribes a remote listener to the keyboard service's life cycle.
 */
public interface IImeLifeCycleBinder extends IInterface {
    void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    /**
     * In this process the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IImeLifeCycleBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IImeLifeCycleBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImeLifeCycleBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IImeLifeCycleBinder ? (IImeLifeCycleBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
