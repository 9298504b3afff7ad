package com.iflytek.common.util.system;

import android.os.Looper;

public class ThreadUtils {

    /**
     * True on the main (UI) thread.
     */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
