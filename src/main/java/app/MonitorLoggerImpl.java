package app;

import com.iflytek.depend.common.assist.log.MonitorLogger;

/**
 * The assist bundle's monitor logger, writing through its business logger.
 */
public class MonitorLoggerImpl implements MonitorLogger {

    private final BizLoggerImpl mBizLogger;

    public MonitorLoggerImpl(BizLoggerImpl bizLogger) {
        mBizLogger = bizLogger;
    }
}
