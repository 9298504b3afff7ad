package com.iflytek.inputmethod.depend.datacollect;

import com.iflytek.logcollection.LogCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * Operation logs, kept by the log collector under their log type.
 */
public class LogAgent {
    /**
     * LogCollector's type of detail logs of user operations.
     */
    static final int OP_LOG = 2;
    /**
     * LogCollector's type of counted statistics.
     */
    static final int STAT_LOG = 3;

    public static void collectOpLog(Map<String, String> log, String logType) {
        // Callers pass null when there is nothing to log (a notice log outside a notice click).
        if (log == null) {
            return;
        }
        Map<String, String> entry = new HashMap<String, String>(log);
        entry.put("logtype", logType);
        LogCollector.getInstance().logEvent(OP_LOG, entry);
    }

    public static void collectStatLog(String oid, int count) {
        LogCollector.getInstance().logEvent(STAT_LOG, oid, count);
    }

    /**
     * One operation log under its op code.
     */
    public static void collectOpLog(String opCode, Map<String, String> log, String logType) {
        Map<String, String> entry = new HashMap<String, String>(log);
        entry.put("opcode", opCode);
        collectOpLog(entry, logType);
    }

    /**
     * One operation log that carries its op code among its entries, with no log type.
     */
    public static void collectOpLog(Map<String, String> log) {
        LogCollector.getInstance().logEvent(OP_LOG, new HashMap<String, String>(log));
    }
}
