/*
 * Binder-side listener for expression picture events: a single addition, a batch deletion with a
 * result code, and the full list once loading ends.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Expression picture events as handed to another process's listener.
 */
public interface IEmojiPictureOperationListener extends IInterface {

    void onExpPictureAdd(ExpPictureData data) throws RemoteException;

    /**
     * Deletions come as a list with one shared result code, not one call per picture.
     */
    void onExpPictureDelete(List<ExpPictureData> data, int result) throws RemoteException;

    void onExpPictureLoadFinish(List<ExpPictureData> data) throws RemoteException;

    abstract class Stub extends Binder implements IEmojiPictureOperationListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener";

        /**
         * Attaching under the descriptor means queryLocalInterface returns this object itself; the
         * Stub stays abstract, so subclasses must supply the three callbacks.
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
