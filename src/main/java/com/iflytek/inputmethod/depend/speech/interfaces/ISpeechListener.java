package com.iflytek.inputmethod.depend.speech.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.speech.interfaces.ISpeechListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
