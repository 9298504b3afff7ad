package com.iflytek.inputmethod.depend.speech.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The binder's own interface (callers are in this process).
         */
        public static ISpeechRecognizer asInterface(IBinder binder) {
            return binder == null ? null : (ISpeechRecognizer) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
