/*
 * Binder-side listener for emoji set events: deletion with a result code, addition, update and the
 * end of loading, with a Stub that serves as its own Binder.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

/**
 * Emoji events as handed to another process's listener.
 */
public interface IEmojiOperationListener extends IInterface {

    /**
     * The set is named only by its id here, since it has already been deleted.
     */
    void onEmojiDelete(String id, int result) throws RemoteException;

    void onEmojiAdd(EmojiConfigItem item) throws RemoteException;

    void onEmojiUpdate(EmojiConfigItem item) throws RemoteException;

    void onLoadFinish() throws RemoteException;

    abstract class Stub extends Binder implements IEmojiOperationListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener";

        /**
         * The Stub stays abstract; subclasses supply the four callbacks, and attachInterface makes
         * same-process lookups by descriptor return this object.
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
