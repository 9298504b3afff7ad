/*
 * Lets another app drive the speech service over binder: it opens a session with a key, starts
 * recognition with a listener, and cancels. The Stub decodes transactions and calls the service's
 * methods; the Proxy encodes the caller's calls. start passes the listener as a binder, and the
 * service side wraps it with ISpeechListener.Stub.asInterface, so results travel back through that
 * listener's own Proxy. The descriptor and the transaction codes must match on both sides.
 */
package com.iflytek.inputmethod.depend.speech.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The speech service's binder for other apps: start a recognition, cancel it.
 */
public interface ISpeechRecognizer extends IInterface {
    int createSessionWithPermission(String publicKey) throws RemoteException;

    void cancel() throws RemoteException;

    void start(ISpeechListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ISpeechRecognizer {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.speech.interfaces.ISpeechRecognizer";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; reordering or inserting
         * methods changes what an older peer's call means.
         */
        static final int TRANSACTION_createSessionWithPermission = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_cancel = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_start = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in this process, else a Proxy over the binder (another app's caller);
         * null gives null.
         */
        public static ISpeechRecognizer asInterface(IBinder binder) {
            // A null binder gives null, so callers must check the result before using it.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISpeechRecognizer ? (ISpeechRecognizer) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them; the listener comes as its binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_createSessionWithPermission:
                    data.enforceInterface(DESCRIPTOR);
                    // The only call with a result. The no-exception marker is written before the
                    // int, in the order the Proxy's readException and readInt expect. The case
                    // then returns, so the shared writeNoException below is not written a second
                    // time.
                    int session = createSessionWithPermission(data.readString());
                    reply.writeNoException();
                    reply.writeInt(session);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    cancel();
                    break;
                case TRANSACTION_start:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives null when the caller passed no listener, and
                    // asInterface then passes null to start. A listener from this same process
                    // comes back as the object itself rather than a Proxy.
                    start(ISpeechListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        /**
         * The speech service in another process: each call is written to a Parcel and waits for
         * the reply, which rethrows what the service threw.
         */
        static class Proxy implements ISpeechRecognizer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int createSessionWithPermission(String publicKey) throws RemoteException {
                // Not built on call(), because the int must be read from the reply before the
                // Parcels are recycled.
                Parcel data = obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(publicKey);
                    remote.transact(TRANSACTION_createSessionWithPermission, data, reply, 0);
                    reply.readException();
                    // Read before finally recycles the reply; if the service reported an
                    // exception, readException throws it instead and no int is read.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                call(TRANSACTION_cancel, obtain());
            }

            @Override
            public void start(ISpeechListener listener) throws RemoteException {
                Parcel data = obtain();
                // A null listener is written as a null binder, which the Stub reads back as null.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_start, data);
            }

            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Shared by the calls with no result: it waits for the reply, rethrows a reported
             * exception, and recycles both Parcels even when a step fails.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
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
