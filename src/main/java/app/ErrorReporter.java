/*
 * Holds one shared reporter. report sends an exception to RuntimeExceptionLog, keyed by its simple
 * class name, with the full stack trace as text. As a LogSink, messages go to the error log, and
 * logged exceptions go out under the tag figi.
 */
package app;

import android.util.Log;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.util.RuntimeExceptionLog;

/**
 * Keeps the host's errors in RuntimeExceptionLog, and is the crash log sink they are replayed to.
 */
public class ErrorReporter implements LogSink {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private LogCollector logCollect;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void setLogCollect(LogCollector collector) {
        logCollect = collector;
    }

    public void report(Throwable e) {
        // e must not be null, since its class is read before anything is recorded.
        RuntimeExceptionLog.collectLog(e.getClass().getSimpleName(), Log.getStackTraceString(e));
    }

    @Override
    public void log(String tag, String msg) {
        Logging.e(tag, msg);
    }

    @Override
    public void logException(Throwable e) {
        log("figi", Log.getStackTraceString(e));
    }
}
