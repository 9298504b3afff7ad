/*
 * Static shortcuts that pass each tag and message unchanged to the matching Logging method;
 * whether anything is printed is decided there.
 */
package com.iflytek.util;

import com.iflytek.common.util.log.Logging;

/**
 * 旧版调试日志入口，与 Logging 共用一个开关
 */
public class DebugLog {

    public static boolean isDebugLogging() {
        return Logging.isDebugLogging();
    }

    public static void setDebugLogging(boolean enable) {
        Logging.setDebugLogging(enable);
    }

    public static void d(String tag, String msg) {
        Logging.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logging.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logging.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logging.e(tag, msg);
    }
}
