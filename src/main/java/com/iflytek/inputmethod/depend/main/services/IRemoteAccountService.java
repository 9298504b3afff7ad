/*
 * Declares the account operations offered to callers. These cover registering account and
 * account-stat listeners and backing up and recovering data by type. They also cover initialising
 * custom phrase, clipboard and game phrase handling with their observers, and cancelling or
 * checking an item by id.
 */
package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.depend.common.account.IRemoteAccountStatListener;
import com.iflytek.inputmethod.depend.input.clipboard.IRemoteClipBoardDataObserver;
import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhraseDataObserver;

public interface IRemoteAccountService {

    void registListener(IRemoteAccountListener listener);

    void unRegistListener(IRemoteAccountListener listener);

    /**
     * This overload takes per-entry title and data arrays alongside the data types.
     */
    void doBackup(int[] dataTypes, String[] title, String[] data);

    void doBackup(int[] dataTypes);

    void doRecover(int[] dataTypes, int[] items);

    void initCustomPhrase(IRemoteCustomPhraseDataObserver customPhraseObserver);

    void initClipBoard(IRemoteClipBoardDataObserver clipBoardObserver);

    void initGamePhrase();

    void cancel(int itemId);

    void destroy();

    boolean isRunning(int itemId);

    void notifyAccountStatUpload(boolean res);

    void registerAccountStatListener(IRemoteAccountStatListener listener);

    void unregisterAccountStatListener(IRemoteAccountStatListener listener);

}
