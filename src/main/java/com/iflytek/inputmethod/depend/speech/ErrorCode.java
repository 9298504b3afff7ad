package com.iflytek.inputmethod.depend.speech;

/**
 * Errors the speech service gives other apps.
 */
public class ErrorCode {
    /** A recognition is already running. */
    public static final int IFLY_ERROR_BUSY = 20001;
}
