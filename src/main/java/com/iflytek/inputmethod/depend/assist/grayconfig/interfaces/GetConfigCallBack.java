package com.iflytek.inputmethod.depend.assist.grayconfig.interfaces;

/**
 * Told when a request for the remote configuration starts and finishes.
 */
public interface GetConfigCallBack {
    void onRequestStart();

    void onRequestFinish();
}
