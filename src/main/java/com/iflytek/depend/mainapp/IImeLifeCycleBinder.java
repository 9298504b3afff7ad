/*
 * Lets another process subscribe and unsubscribe an IImeLifeCycleListener with the keyboard
 * service over Binder. The Proxy sends the listener as its binder after the interface token. The
 * Stub reads that binder back, wraps it with IImeLifeCycleListener.Stub.asInterface and passes it
 * to its own register or unregister method. The service side can then call that listener through
 * the listener's own Proxy, so events flow back over a second binder.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;

/**
 * Subscribes a remote listener to the keyboard service's life cycle.
 */
public interface IImeLifeCycleBinder extends IInterface {
    void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IImeLifeCycleBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IImeLifeCycleBinder";
        /**
         * Register travels as FIRST_CALL_TRANSACTION, which is 1, and unregister as 2; both ends
         * read these constants.
         */
        static final int TRANSACTION_regesterImeLifeCycleCallback = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregesterImeLifeCycleCallback = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In this process the binder is the interface itself; from another process it is a Proxy.
         * Null gives null.
         */
        public static IImeLifeCycleBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IImeLifeCycleBinder ? (IImeLifeCycleBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The listener comes as its binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_regesterImeLifeCycleCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder arrives as a null listener; a remote binder becomes a new
                    // Proxy on each call, so a register and a later unregister of the same
                    // listener receive two Proxy objects that are not equal, since Proxy does not
                    // override equals.
                    regesterImeLifeCycleCallback(IImeLifeCycleListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregesterImeLifeCycleCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregesterImeLifeCycleCallback(IImeLifeCycleListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        /**
         * The keyboard service in another process: each call is written to a Parcel and waits for
         * the reply, which rethrows what the service threw.
         */
        static class Proxy implements IImeLifeCycleBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException {
                call(TRANSACTION_regesterImeLifeCycleCallback, listener);
            }

            @Override
            public void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException {
                call(TRANSACTION_unregesterImeLifeCycleCallback, listener);
            }

            /**
             * Shared by both calls, which differ only in code; the listener is written as its
             * binder, or as a null binder when the listener is null.
             */
            private void call(int code, IImeLifeCycleListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 waits for the service to finish registering or unregistering;
                    // readException then rethrows what it threw, and finally recycles both parcels
                    // either way.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
