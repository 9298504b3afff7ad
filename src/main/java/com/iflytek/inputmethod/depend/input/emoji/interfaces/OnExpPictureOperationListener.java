/*
 * In-process counterpart of the expression picture listener, with the same three events and no
 * RemoteException.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Expression picture events inside this process.
 */
public interface OnExpPictureOperationListener {

    void onExpPictureAdd(ExpPictureData data);

    void onExpPictureDelete(List<ExpPictureData> data, int result);

    void onExpPictureLoadFinish(List<ExpPictureData> data);
}
