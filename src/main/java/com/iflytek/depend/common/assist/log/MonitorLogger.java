package com.iflytek.depend.common.assist.log;

/**
 * Monitor logging, published under this name by the assist bundle.
 */
public interface MonitorLogger {
}
