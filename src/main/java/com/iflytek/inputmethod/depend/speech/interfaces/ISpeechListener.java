/*
 * Carries recognition progress from the speech service to a listener, which may live in another
 * app, over binder. The Stub receives transactions and dispatches them to the five callbacks. The
 * Proxy turns each callback into a transaction, writing the interface token first and then any
 * argument. Both sides must agree on the descriptor and on the transaction codes, which are
 * numbered from FIRST_CALL_TRANSACTION in declaration order. Every call is synchronous: the Proxy
 * blocks until the Stub's reply arrives.
 */
package com.iflytek.inputmethod.depend.speech.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What another app hears from the speech service while it recognizes for it.
 */
public interface ISpeechListener extends IInterface {
    void onBeginOfSpeech() throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    void onResult(String result) throws RemoteException;

    void onEndOfSpeech() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements ISpeechListener {
        /**
         * Must equal the token the Proxy writes and the string enforceInterface checks; changing
         * it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.speech.interfaces.ISpeechListener";
        /**
         * Codes are positional: inserting a code before existing ones shifts the numbers, and a
         * peer built with the old numbering would then run the wrong callback.
         */
        static final int TRANSACTION_onBeginOfSpeech = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onVolumeChanged = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResult = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onEndOfSpeech = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onError = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // attachInterface lets queryLocalInterface return this object for the descriptor, so
            // asInterface in the same process skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in this process, else a Proxy over the binder; null gives null.
         */
        public static ISpeechListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process; a remote binder gives null and is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISpeechListener ? (ISpeechListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without enforceInterface and returns before the
                // no-exception marker is written.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onBeginOfSpeech:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs, so it must come before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    onBeginOfSpeech();
                    break;
                case TRANSACTION_onVolumeChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onVolumeChanged(data.readInt());
                    break;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readString());
                    break;
                case TRANSACTION_onEndOfSpeech:
                    data.enforceInterface(DESCRIPTOR);
                    onEndOfSpeech();
                    break;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt());
                    break;
                default:
                    // Codes not listed here go to Binder's default handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
            // Callback cases break to here, so each reply carries only the no-exception marker,
            // which the Proxy's readException consumes.
            reply.writeNoException();
            return true;
        }

        /**
         * The listener in another process: each call is written to a Parcel and waits for the
         * reply, which rethrows what the other side threw.
         */
        static class Proxy implements ISpeechListener {
            /**
             * The binder of the Stub in the other process; asBinder returns it, so this listener
             * can be passed on again without a second wrapper.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onBeginOfSpeech() throws RemoteException {
                // No arguments: the Parcel carries only the interface token.
                call(TRANSACTION_onBeginOfSpeech, obtain());
            }

            @Override
            public void onVolumeChanged(int volume) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(volume);
                call(TRANSACTION_onVolumeChanged, data);
            }

            @Override
            public void onResult(String result) throws RemoteException {
                Parcel data = obtain();
                data.writeString(result);
                call(TRANSACTION_onResult, data);
            }

            @Override
            public void onEndOfSpeech() throws RemoteException {
                call(TRANSACTION_onEndOfSpeech, obtain());
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(errorCode);
                call(TRANSACTION_onError, data);
            }

            /**
             * Every request must start with the interface token, because onTransact checks it
             * before reading any argument.
             */
            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends the request with flags 0, so not one-way, and waits for the reply. Both
             * Parcels go back to the pool in finally, even when transact or readException throws,
             * so data must not be used after this call.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // transact throws RemoteException, for example DeadObjectException when the
                    // listener's process has died.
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
