/*
 * Error calls log through Logging and also report to ErrorReporter, wrapping tag and message in a
 * RuntimeException. Warnings go straight to android Log whatever the debug flag says.
 * isDebugLogging and isEnabled read the same flag.
 */
package app;

import android.util.Log;

import com.iflytek.common.util.log.Logging;

/**
 * Log of the plug-in host. Debug lines show only with debug logging on; errors always show and
 * are kept for the crash report.
 */
public class BundleLogger {

    /**
     * volatile, so a change made on one thread is seen by logging calls on other threads without a
     * lock.
     */
    private static volatile boolean debugLogging;
    private static LogCollector logCollect;

    public static void setDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public static boolean isDebugLogging() {
        return debugLogging;
    }

    public static boolean isEnabled() {
        return debugLogging;
    }

    public static void setLogCollect(LogCollector collector) {
        logCollect = collector;
    }

    public static void d(String tag, String msg) {
        if (debugLogging) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugLogging) {
            Log.i(tag, msg);
        }
    }

    /**
     * With error true this reports like e(tag, msg, e) but with no cause; with false it acts as d
     * and prints only while debug logging is on.
     */
    public static void log(String tag, String msg, boolean error) {
        if (error) {
            Logging.e(tag, msg);
            ErrorReporter.getInstance().report(new RuntimeException(tag + ": " + msg));
        } else {
            d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }

    /**
     * The wrapper carries tag and message into the report and keeps e as its cause.
     */
    public static void e(String tag, String msg, Throwable e) {
        Logging.e(tag, msg, e);
        ErrorReporter.getInstance().report(new RuntimeException(tag + ": " + msg, e));
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null message into "null"; the throwable itself is reported, not a
        // wrapper.
        Logging.e("figi", String.valueOf(e.getMessage()), e);
        ErrorReporter.getInstance().report(e);
    }
}
