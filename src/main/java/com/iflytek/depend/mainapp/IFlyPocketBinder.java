/*
 * Declares one query, whether the pocket panel is showing, with a Stub that registers itself under
 * its descriptor for same-process lookup.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Tells other processes whether the pocket panel is showing.
 */
public interface IFlyPocketBinder extends IInterface {
    boolean isFlyPocketShowing() throws RemoteException;

    /**
     * In this process the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IFlyPocketBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IFlyPocketBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFlyPocketBinder asInterface(IBinder binder) {
            // A null binder, or one whose queryLocalInterface does not return an IFlyPocketBinder,
            // gives null rather than a wrapper.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFlyPocketBinder ? (IFlyPocketBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
