package com.iflytek.inputmethod.common.servicedata;

/**
 * Told when an asynchronous load ends, with its data.
 */
public interface OnFinishListener<T> {
    void onFinish(boolean success, T data, Object msgObject);
}
