package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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

    /**
     * In this process the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IAppImeBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IAppImeBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppImeBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAppImeBinder ? (IAppImeBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
