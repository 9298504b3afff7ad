/*
 * A process-wide singleton that buffers logs in memory until flush: count logs are summed per
 * "type|key", while detail and error logs are kept as one text line each. flush puts the config's
 * version in front of every line, hands the whole list to the callback given at start, and then
 * empties both buffers. Every method is synchronized on the one instance.
 */
package com.iflytek.logcollection;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.inputmethod.oem.LogCallback;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.util.system.BaseEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志收集：计数日志按 类型|键 累加，明细日志逐条保存；flush 时交给启动时传入的回调保存
 */
public class LogCollector {

    private static final LogCollector INSTANCE = new LogCollector();

    /**
     * Insertion-ordered, so flush lists the counts in the order their keys first appeared.
     */
    private final Map<String, Long> counts = new LinkedHashMap<String, Long>();
    private final List<String> details = new ArrayList<String>();
    private AppConfig config;
    private LogCallback callback;

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, BaseEnvironment environment, AppConfig config,
            LogCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public synchronized void setConfig(AppConfig config) {
        this.config = config;
    }

    /**
     * 计数日志：同类型同键的次数累加
     */
    public synchronized void logEvent(int type, String key, long count) {
        String name = type + "|" + key;
        Long old = counts.get(name);
        // Example: logEvent(3, "open", 2) followed by logEvent(3, "open", 1) leaves "3|open" at 3.
        counts.put(name, old == null ? count : old + count);
    }

    /**
     * 明细日志
     */
    public synchronized void logEvent(int type, Map<String, String> log) {
        // The line is the type, a bar, and the map's toString text.
        details.add(type + "|" + log);
    }

    /**
     * 错误日志，与明细日志一同保存
     */
    public synchronized void collectErrorLog(int type, ErrorLog log) {
        details.add(type + "|" + log);
    }

    /**
     * 把收集到的日志交给回调并清空；未启动（没有回调）时保留到启动之后
     */
    public synchronized void flush() {
        // Without a callback nothing is cleared, so the logs wait until start supplies one.
        if (callback == null || (counts.isEmpty() && details.isEmpty())) {
            return;
        }
        List<String> lines = new ArrayList<String>();
        // Without a config, each line begins with the text null.
        String version = config == null ? null : config.getVersion();
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            lines.add(version + "|" + entry.getKey() + "|" + entry.getValue());
        }
        for (String detail : details) {
            lines.add(version + "|" + detail);
        }
        callback.save(lines);
        // Cleared only after save returns; if save throws, the logs stay for the next flush.
        counts.clear();
        details.clear();
    }

    /**
     * 保存未写出的日志并停止收集
     */
    public synchronized void release() {
        flush();
        // Logs made afterwards build up until start gives a callback again.
        callback = null;
    }
}
