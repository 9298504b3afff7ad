package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Told when an asynchronous job ends, with its result.
 */
public interface OnSimpleFinishListener<T> {
}
