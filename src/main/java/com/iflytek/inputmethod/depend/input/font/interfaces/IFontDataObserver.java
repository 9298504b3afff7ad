/*
 * Binder-side font observer that mirrors the in-process font events; every method declares
 * RemoteException because the observer may live in another process.
 */
package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * Font events as handed to another process's observer.
 */
public interface IFontDataObserver extends IInterface {

    void onFontInstalled(LocalFontItem item) throws RemoteException;

    /**
     * Uninstalls arrive as a list, so one call can report several fonts.
     */
    void onFontUninstalled(List<LocalFontItem> items) throws RemoteException;

    void onFontEnabled(LocalFontItem item) throws RemoteException;

    void onFontDisabled(LocalFontItem item) throws RemoteException;

    /**
     * Takes no font argument, since enabling the system font involves no installed font item.
     */
    void onSystemFontEnabled() throws RemoteException;

    abstract class Stub extends Binder implements IFontDataObserver {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver";

        /**
         * Attaching under the descriptor lets same-process callers use this object directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
