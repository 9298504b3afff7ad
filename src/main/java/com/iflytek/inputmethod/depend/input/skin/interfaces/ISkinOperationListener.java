/*
 * Declares the four skin and layout results as a binder interface, so a listener can be handed
 * across processes as an IBinder. The Stub here only registers itself under the descriptor and
 * returns itself as its binder.
 */
package com.iflytek.inputmethod.depend.input.skin.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Results of skin and layout operations as handed to another process's listener.
 */
public interface ISkinOperationListener extends IInterface {

    void onSkinEnabled(String skinName, boolean restoreDefaultSkin) throws RemoteException;

    void onSkinInstalled(String skinName, int skinViewType, String themePath) throws RemoteException;

    void onSkinUnistalled(boolean currSkinUninstalled) throws RemoteException;

    void onLayoutEnabled(boolean restoreDefaultLayout, int layoutId) throws RemoteException;

    abstract class Stub extends Binder implements ISkinOperationListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener";

        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return this object when the
            // descriptor matches, so a caller in the same process gets the object itself.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
