package com.iflytek.inputmethod.depend.datacollect.crash;

import android.util.Log;

/**
 * 记录被捕获的异常，不让其中断调用者
 */
public class CrashHelper {

    private static final String TAG = "CrashHelper";

    /**
     * 没有崩溃收集服务，收集总是关闭
     */
    public static boolean isCrashCollectOpen() {
        return false;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void throwCatchException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    /**
     * 没有崩溃收集 SDK，总是关闭
     */
    public static boolean isCrashSdkOpen() {
        return false;
    }

    /**
     * The gray-control value of crash collection, as the assist bundle's config gives it; with no
     * crash collection SDK there is nothing for it to control.
     */
    public static void grayContrl(int value) {
    }
}
