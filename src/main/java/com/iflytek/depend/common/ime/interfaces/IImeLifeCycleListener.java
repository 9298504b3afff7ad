package com.iflytek.depend.common.ime.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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
        private static final String DESCRIPTOR = "com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
