/*
 * Adds IInterface to AssistCallback so an implementation can be handed over as a binder.
 */
package com.iflytek.inputmethod.blc.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * AssistCallback as handed to the assist service's binder.
 */
public interface IAssistCallback extends AssistCallback, IInterface {

    abstract class Stub extends Binder implements IAssistCallback {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.blc.interfaces.IAssistCallback";

        public Stub() {
            // attachInterface registers this object under the descriptor, so a same-process
            // queryLocalInterface lookup returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
