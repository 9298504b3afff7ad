/*
 * Callback for a finished layout load, given the layout type, the orientation and the result.
 */
package com.iflytek.inputmethod.service.data.interfaces;

public interface OnLayoutLoadFinishListener<T> {
    void onFinish(int layoutType, boolean isLand, T result);
}
