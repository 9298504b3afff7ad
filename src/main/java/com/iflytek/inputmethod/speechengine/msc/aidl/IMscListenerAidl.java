/*
 * A Binder interface for callbacks across processes. A Stub subclass receives the calls, and
 * asInterface gives callers either that local object or a Proxy that writes each method into a
 * Parcel. Each method has its own transaction code, FIRST_CALL_TRANSACTION plus its position, and
 * Proxy and Stub must agree on code, argument order and types, so a new method needs a matching
 * case on both sides. All calls are synchronous (flags 0), and only onGetResultMaybeTimeOut
 * returns data.
 */
package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the cloud recognizer's client hears from MscService.
 */
public interface IMscListenerAidl extends IInterface {
    void onError(int errorCode) throws RemoteException;

    void onResult(byte[] result, boolean isLast) throws RemoteException;

    void onGetResultError(int errorCode) throws RemoteException;

    boolean onGetResultMaybeTimeOut() throws RemoteException;

    void onContactGrammarID(String grammarId) throws RemoteException;

    void onSessionBegin() throws RemoteException;

    void setLastTrafficFlow(int uploadFlow, int downloadFlow) throws RemoteException;

    void onSessionEnd(String brief, String features) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IMscListenerAidl {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so it must be the same string in both processes.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; renumbering only one side
         * sends calls to the wrong method.
         */
        static final int TRANSACTION_onError = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onResult = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onGetResultError = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onGetResultMaybeTimeOut = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onContactGrammarID = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onSessionBegin = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setLastTrafficFlow = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onSessionEnd = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onCancel = FIRST_CALL_TRANSACTION + 8;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * finds it and asInterface skips the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in this process, else a Proxy over the binder (the client's process
         * seen from MscService's); null gives null.
         */
        public static IMscListenerAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMscListenerAidl ? (IMscListenerAidl) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them; booleans go as 1 or 0.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The platform's descriptor query; it is answered without enforceInterface or
                // writeNoException.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt());
                    break;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns null when the Proxy wrote a null array, so onResult
                    // may receive null.
                    onResult(data.createByteArray(), data.readInt() != 0);
                    break;
                case TRANSACTION_onGetResultError:
                    data.enforceInterface(DESCRIPTOR);
                    onGetResultError(data.readInt());
                    break;
                case TRANSACTION_onGetResultMaybeTimeOut:
                    data.enforceInterface(DESCRIPTOR);
                    // The only case with a return value: writeNoException must come before the
                    // int, because the Proxy calls readException before readInt.
                    boolean timeOut = onGetResultMaybeTimeOut();
                    reply.writeNoException();
                    reply.writeInt(timeOut ? 1 : 0);
                    // Returns here so the shared writeNoException after the switch does not write
                    // a second header.
                    return true;
                case TRANSACTION_onContactGrammarID:
                    data.enforceInterface(DESCRIPTOR);
                    onContactGrammarID(data.readString());
                    break;
                case TRANSACTION_onSessionBegin:
                    data.enforceInterface(DESCRIPTOR);
                    onSessionBegin();
                    break;
                case TRANSACTION_setLastTrafficFlow:
                    data.enforceInterface(DESCRIPTOR);
                    setLastTrafficFlow(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onSessionEnd:
                    data.enforceInterface(DESCRIPTOR);
                    onSessionEnd(data.readString(), data.readString());
                    break;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    break;
                default:
                    // Lets Binder handle codes not listed here, such as its own dump and ping
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
            // All void cases share this header, which the Proxy's readException consumes.
            reply.writeNoException();
            return true;
        }

        /**
         * The client in another process: each call is written to a Parcel and waits for the
         * reply, which rethrows what the client threw.
         */
        static class Proxy implements IMscListenerAidl {
            /**
             * Binder of the other process; asBinder hands this back rather than the Proxy, so it
             * can be compared or linked to death.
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
            public void onError(int errorCode) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(errorCode);
                call(TRANSACTION_onError, data);
            }

            @Override
            public void onResult(byte[] result, boolean isLast) throws RemoteException {
                Parcel data = obtain();
                data.writeByteArray(result);
                data.writeInt(isLast ? 1 : 0);
                call(TRANSACTION_onResult, data);
            }

            @Override
            public void onGetResultError(int errorCode) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(errorCode);
                call(TRANSACTION_onGetResultError, data);
            }

            @Override
            public boolean onGetResultMaybeTimeOut() throws RemoteException {
                Parcel data = obtain();
                // Does not use call(): the result must be read from the reply before it is
                // recycled, so this method has its own transact and finally.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_onGetResultMaybeTimeOut, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onContactGrammarID(String grammarId) throws RemoteException {
                Parcel data = obtain();
                data.writeString(grammarId);
                call(TRANSACTION_onContactGrammarID, data);
            }

            @Override
            public void onSessionBegin() throws RemoteException {
                // No arguments: the Parcel carries only the interface token.
                call(TRANSACTION_onSessionBegin, obtain());
            }

            @Override
            public void setLastTrafficFlow(int uploadFlow, int downloadFlow) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(uploadFlow);
                data.writeInt(downloadFlow);
                call(TRANSACTION_setLastTrafficFlow, data);
            }

            @Override
            public void onSessionEnd(String brief, String features) throws RemoteException {
                Parcel data = obtain();
                data.writeString(brief);
                data.writeString(features);
                call(TRANSACTION_onSessionEnd, data);
            }

            @Override
            public void onCancel() throws RemoteException {
                call(TRANSACTION_onCancel, obtain());
            }

            /**
             * Every outgoing Parcel starts with the interface token, which the Stub's
             * enforceInterface checks before it reads the arguments.
             */
            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends synchronously (flags 0), so the caller blocks until the client returns.
             * readException rethrows an exception reported by the client, and both Parcels are
             * recycled even when transact throws, so data must not be used after this call.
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
