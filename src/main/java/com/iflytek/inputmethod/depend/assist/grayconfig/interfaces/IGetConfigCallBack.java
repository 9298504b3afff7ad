/*
 * Joins the config callback with IInterface so a local Stub can be passed as a Binder. The Stub
 * registers itself under its descriptor and returns itself as its binder.
 */
package com.iflytek.inputmethod.depend.assist.grayconfig.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * GetConfigCallBack as handed to the assist service's binder.
 */
public interface IGetConfigCallBack extends GetConfigCallBack, IInterface {

    abstract class Stub extends Binder implements IGetConfigCallBack {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack";

        public Stub() {
            // attachInterface makes queryLocalInterface with this descriptor return this object to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
