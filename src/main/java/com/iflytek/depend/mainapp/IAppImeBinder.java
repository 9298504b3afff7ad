/*
 * Lets another process drive the keyboard service over Binder: commit text, switch to speech, hide
 * the window, open a panel, send a key, and fetch the life-cycle binder. The caller's Proxy writes
 * the interface token and the arguments into a Parcel. The service's Stub.onTransact checks the
 * token, reads the arguments in the same order and calls its own implementation.
 * getImeLifeCycleBinder alone returns something, a binder the caller wraps with
 * IImeLifeCycleBinder.Stub.asInterface to register life-cycle listeners.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The keyboard service as other processes drive it.
 */
public interface IAppImeBinder extends IInterface {
    void commitText(String text) throws RemoteException;

    void switchToSpeech() throws RemoteException;

    void hideSoftWindow() throws RemoteException;

    void switchAppointPanel(int mode, String arg) throws RemoteException;

    void switchProcessKey(int code, int flag) throws RemoteException;

    IImeLifeCycleBinder getImeLifeCycleBinder() throws RemoteException;

    abstract class Stub extends Binder implements IAppImeBinder {
        /**
         * The token every request starts with; Proxy and Stub must use the same string or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IAppImeBinder";
        /**
         * Wire codes count up from FIRST_CALL_TRANSACTION in declaration order, so
         * switchAppointPanel is FIRST_CALL_TRANSACTION + 3, which is 4; Proxy and Stub read the
         * same constants, so any change here moves both ends.
         */
        static final int TRANSACTION_commitText = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_switchToSpeech = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hideSoftWindow = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_switchAppointPanel = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_switchProcessKey = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getImeLifeCycleBinder = FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In this process the binder is the interface itself; from another process it is a Proxy.
         * Null gives null.
         */
        public static IAppImeBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAppImeBinder ? (IAppImeBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them; the life-cycle binder goes back
         * as a binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_commitText:
                    data.enforceInterface(DESCRIPTOR);
                    commitText(data.readString());
                    break;
                case TRANSACTION_switchToSpeech:
                    data.enforceInterface(DESCRIPTOR);
                    switchToSpeech();
                    break;
                case TRANSACTION_hideSoftWindow:
                    data.enforceInterface(DESCRIPTOR);
                    hideSoftWindow();
                    break;
                case TRANSACTION_switchAppointPanel:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the Proxy's write order, int then string; a Parcel
                    // keeps no field names, so swapping the order on one side misaligns them.
                    switchAppointPanel(data.readInt(), data.readString());
                    break;
                case TRANSACTION_switchProcessKey:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read is code and
                    // the second is flag, matching switchProcessKey's writes.
                    switchProcessKey(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_getImeLifeCycleBinder:
                    data.enforceInterface(DESCRIPTOR);
                    IImeLifeCycleBinder lifeCycleBinder = getImeLifeCycleBinder();
                    // The no-exception header must come before the binder, since the Proxy calls
                    // readException before readStrongBinder; this case returns directly so the
                    // header is not written twice.
                    reply.writeNoException();
                    // A null life-cycle binder is sent as a null binder, and the caller's
                    // asInterface turns it back into null.
                    reply.writeStrongBinder(lifeCycleBinder != null ? lifeCycleBinder.asBinder() : null);
                    return true;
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
        static class Proxy implements IAppImeBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing the Proxy on hands over the service's
                // binder itself.
                return remote;
            }

            @Override
            public void commitText(String text) throws RemoteException {
                Parcel data = obtain();
                // writeString accepts null, so a null text arrives as null through readString.
                data.writeString(text);
                call(TRANSACTION_commitText, data);
            }

            @Override
            public void switchToSpeech() throws RemoteException {
                call(TRANSACTION_switchToSpeech, obtain());
            }

            @Override
            public void hideSoftWindow() throws RemoteException {
                call(TRANSACTION_hideSoftWindow, obtain());
            }

            @Override
            public void switchAppointPanel(int mode, String arg) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(mode);
                data.writeString(arg);
                call(TRANSACTION_switchAppointPanel, data);
            }

            @Override
            public void switchProcessKey(int code, int flag) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(code);
                data.writeInt(flag);
                call(TRANSACTION_switchProcessKey, data);
            }

            @Override
            public IImeLifeCycleBinder getImeLifeCycleBinder() throws RemoteException {
                Parcel data = obtain();
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_getImeLifeCycleBinder, data, reply, 0);
                    reply.readException();
                    // The binder is read only after readException, so a service exception is
                    // thrown here instead of being read as a binder; a binder from the service's
                    // process becomes an IImeLifeCycleBinder Proxy.
                    return IImeLifeCycleBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Used by every method that returns nothing; both parcels are recycled in finally, so
             * callers hand data over and never reuse it.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 is a two-way call, so the calling thread blocks until the service's
                    // method finishes.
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
