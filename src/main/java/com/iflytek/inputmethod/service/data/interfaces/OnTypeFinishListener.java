/*
 * Callback for a job keyed by an int type, as used by IMenu.loadMenus.
 */
package com.iflytek.inputmethod.service.data.interfaces;

public interface OnTypeFinishListener<T> {
    void onFinish(int type, boolean success, T result);
}
