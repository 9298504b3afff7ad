package com.iflytek.inputmethod.depend.input.custommenu;

import android.os.IInterface;

/**
 * Receives the custom menu's content from the main process.
 */
public interface IRemoteCustomMenuListener extends IInterface {
}
