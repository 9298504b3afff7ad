/*
 * Carries the keyboard service's life-cycle steps to a listener in another process over Binder.
 * The caller holds a Proxy that writes the interface token and any argument into a Parcel and
 * sends it under that step's code. The listener's Stub.onTransact checks the token, reads the
 * argument in the same order and calls its own implementation. Both sides share the step codes, so
 * a step's place in that list is what identifies it on the wire. Every call waits for the reply,
 * and the reply carries back any exception the listener threw.
 */
package com.iflytek.depend.common.ime.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

/**
 * The keyboard service's life-cycle steps, as handed to another process's listener.
 */
public interface IImeLifeCycleListener extends IInterface {

    void onCreate() throws RemoteException;

    void onCreateInputView() throws RemoteException;

    void onCreateCandidatesView() throws RemoteException;

    void onStartInput(EditorInfo info) throws RemoteException;

    void onStartInputView(EditorInfo info) throws RemoteException;

    void onFinishInputView() throws RemoteException;

    void onFinishInput() throws RemoteException;

    void onWindowHidden() throws RemoteException;

    void onDestroy() throws RemoteException;

    abstract class Stub extends Binder implements IImeLifeCycleListener {
        /**
         * Written first into every request and checked by enforceInterface; it is also the key for
         * queryLocalInterface and the answer to INTERFACE_TRANSACTION, so both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener";
        /**
         * Codes are FIRST_CALL_TRANSACTION plus the step's index, so with FIRST_CALL_TRANSACTION
         * being 1, onStartInput travels as 4; reordering or inserting a code changes what a peer
         * using a different numbering would run.
         */
        static final int TRANSACTION_onCreate = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCreateInputView = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCreateCandidatesView = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStartInput = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onStartInputView = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onFinishInputView = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onFinishInput = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onWindowHidden = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onDestroy = FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly and no Proxy is built.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in this process, else a Proxy over the binder (the listener's process
         * seen from the keyboard's); null gives null.
         */
        public static IImeLifeCycleListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process answers with the object itself; a remote binder answers
            // null, which falls through to a new Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IImeLifeCycleListener ? (IImeLifeCycleListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * An EditorInfo comes after 1, null as 0.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface-name query and returns before
                // writeNoException, so this reply holds only the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCreate:
                    // Throws a SecurityException for a parcel whose token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onCreate();
                    break;
                case TRANSACTION_onCreateInputView:
                    data.enforceInterface(DESCRIPTOR);
                    onCreateInputView();
                    break;
                case TRANSACTION_onCreateCandidatesView:
                    data.enforceInterface(DESCRIPTOR);
                    onCreateCandidatesView();
                    break;
                case TRANSACTION_onStartInput:
                    data.enforceInterface(DESCRIPTOR);
                    // The flag must be read first: 0 gives null and reads nothing more, while any
                    // other value means an EditorInfo follows and its CREATOR rebuilds it.
                    onStartInput(data.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onStartInputView:
                    data.enforceInterface(DESCRIPTOR);
                    onStartInputView(data.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onFinishInputView:
                    data.enforceInterface(DESCRIPTOR);
                    onFinishInputView();
                    break;
                case TRANSACTION_onFinishInput:
                    data.enforceInterface(DESCRIPTOR);
                    onFinishInput();
                    break;
                case TRANSACTION_onWindowHidden:
                    data.enforceInterface(DESCRIPTOR);
                    onWindowHidden();
                    break;
                case TRANSACTION_onDestroy:
                    data.enforceInterface(DESCRIPTOR);
                    onDestroy();
                    break;
                default:
                    // Codes not listed here go to Binder's own handling, which covers the
                    // framework's transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached only when the step returned normally; the Proxy's readException consumes
            // this header and finds no exception.
            reply.writeNoException();
            return true;
        }

        /**
         * The listener in another process: each step is written to a Parcel and waits for the
         * reply, which rethrows what the listener threw.
         */
        static class Proxy implements IImeLifeCycleListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so passing the Proxy on
                // hands over the listener's own binder.
                return remote;
            }

            @Override
            public void onCreate() throws RemoteException {
                call(TRANSACTION_onCreate, obtain());
            }

            @Override
            public void onCreateInputView() throws RemoteException {
                call(TRANSACTION_onCreateInputView, obtain());
            }

            @Override
            public void onCreateCandidatesView() throws RemoteException {
                call(TRANSACTION_onCreateCandidatesView, obtain());
            }

            @Override
            public void onStartInput(EditorInfo info) throws RemoteException {
                // Both EditorInfo steps build their parcel with obtain(EditorInfo), which writes
                // the flag-then-object layout onTransact expects.
                call(TRANSACTION_onStartInput, obtain(info));
            }

            @Override
            public void onStartInputView(EditorInfo info) throws RemoteException {
                call(TRANSACTION_onStartInputView, obtain(info));
            }

            @Override
            public void onFinishInputView() throws RemoteException {
                call(TRANSACTION_onFinishInputView, obtain());
            }

            @Override
            public void onFinishInput() throws RemoteException {
                call(TRANSACTION_onFinishInput, obtain());
            }

            @Override
            public void onWindowHidden() throws RemoteException {
                call(TRANSACTION_onWindowHidden, obtain());
            }

            @Override
            public void onDestroy() throws RemoteException {
                call(TRANSACTION_onDestroy, obtain());
            }

            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                // The token goes first in every request so the receiving enforceInterface accepts
                // it.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static Parcel obtain(EditorInfo info) {
                Parcel data = obtain();
                if (info != null) {
                    data.writeInt(1);
                    // Writes the EditorInfo with flags 0 right after the 1, where onTransact's
                    // CREATOR starts reading.
                    info.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                return data;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes this a two-way call, so the keyboard's calling thread waits
                    // until the listener's method returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception written into the reply by the listener's side; on
                    // success it only consumes the no-exception header.
                    reply.readException();
                } finally {
                    // Both parcels are recycled here even when transact or readException throws,
                    // so callers hand data over and never touch it again.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
