/*
 * Binder stub for the monitor logger. It holds the logger given to setRealize and declares no
 * calls of its own.
 */
package com.iflytek.inputmethod.bundleassist;

import com.iflytek.depend.common.assist.log.MonitorLogger;
import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder;

/**
 * Serves the monitor logger to other processes.
 */
class AssistBinderStub$MonitorLogBinder extends IMonitorLogBinder.Stub {

    private MonitorLogger mMonitorLogger;

    public void setRealize(MonitorLogger manager) {
        mMonitorLogger = manager;
    }
}
