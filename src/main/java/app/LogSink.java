package app;

/**
 * Where the host's crash log goes.
 */
public interface LogSink {
    void log(String tag, String msg);

    void logException(Throwable e);
}
