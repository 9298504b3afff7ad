/*
 * Callback for an asynchronous job keyed by a string id, receiving a success flag and the result.
 */
package com.iflytek.inputmethod.service.data.interfaces;

public interface OnIdFinishListener<T> {
    void onFinish(String id, boolean success, T result);
}
