package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Told when the A/B test values change.
 */
public interface IABObserverBinder extends IInterface {
    void onDataChanged();

    abstract class Stub extends Binder implements IABObserverBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IABObserverBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
