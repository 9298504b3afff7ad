/*
 * Hands a RuntimeException to ExceptionThrowHandler on the main looper as the first message in its
 * queue.
 */
package com.iflytek.inputmethod.common.util;

import android.os.Handler;
import android.os.Looper;

import app.ExceptionThrowHandler;

public class ServiceExceptionThrower {
    private static final int MSG_THROW_EXCEPTION = 0;
    
    private static Handler mHandler = new ExceptionThrowHandler(Looper.getMainLooper());
    
    public static void throwException(RuntimeException exp) {
        // A null is ignored, and while one exception is still queued, further ones are dropped.
        if (exp != null && !mHandler.hasMessages(MSG_THROW_EXCEPTION)) {
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_THROW_EXCEPTION, exp));
        }
    }
}
