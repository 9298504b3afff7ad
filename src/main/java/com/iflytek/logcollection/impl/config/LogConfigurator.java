/*
 * Passes the client config to the shared LogCollector, whose flush takes the version from it.
 */
package com.iflytek.logcollection.impl.config;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.logcollection.LogCollector;

/**
 * 为本进程收集的日志设置客户端信息
 */
public class LogConfigurator {

    public static void configure(AppConfig config) {
        LogCollector.getInstance().setConfig(config);
    }
}
