/*
 * Binder-side callback that returns the installed font list, or a failure, to a caller that may be
 * in another process.
 */
package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * The font list as handed to another process's caller.
 */
public interface IFontLoadCallback extends IInterface {

    /**
     * Each list arrives with a hasMore flag from the sender.
     */
    void onLoadSuccess(List<LocalFontItem> fonts, boolean hasMore) throws RemoteException;

    void onLoadFail() throws RemoteException;

    abstract class Stub extends Binder implements IFontLoadCallback {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback";

        /**
         * The Stub binds itself to the descriptor, so a local lookup returns this object;
         * subclasses must still implement both callbacks.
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
