/*
 * Wraps android.util.Log behind one process-wide switch: v, d, i and w print only while debug
 * logging is on, while e and forcePrintError always print. Every message goes through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.iflytek.common.util.log;

import android.util.Log;

/**
 * 日志工具：调试日志受开关控制，错误日志总是打印
 */
public class Logging {

    /**
     * volatile so that a setDebugLogging call on one thread is seen by logging calls on other
     * threads; it stays off until set.
     */
    private static volatile boolean sDebugLogging = false;

    public static boolean isDebugLogging() {
        return sDebugLogging;
    }

    public static void setDebugLogging(boolean enable) {
        sDebugLogging = enable;
    }

    public static void v(String tag, String msg) {
        if (sDebugLogging) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.v(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebugLogging) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * Info and warn are also behind the switch, not only verbose and debug.
     */
    public static void i(String tag, String msg) {
        if (sDebugLogging) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sDebugLogging) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Gives the same output as e(tag, msg) and prints regardless of the switch.
     */
    public static void forcePrintError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
