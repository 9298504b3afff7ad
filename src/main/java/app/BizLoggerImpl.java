/*
 * Records reach the collector by two paths. Event-and-value calls go straight to logEvent, while
 * map-based calls pass through add, which turns every key and value into text. Saving and both
 * upload paths end in the same flush.
 */
package app;

import android.content.Context;

import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.logcollection.entity.ErrorLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The assist bundle's business logger: hands each record to the log collector under its type, as
 * LogAgent does; saving or uploading flushes the collector into the log store.
 */
public class BizLoggerImpl implements BizLogger, NewUserLogger {

    /**
     * Collect types passed to the log collector: 2 for errors and 3 for operations; the public
     * collectLog overloads accept whatever type the caller gives.
     */
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_OPERATION = 3;

    private final ConfigStore mConfigStore;

    public BizLoggerImpl(Context context, ConfigStore configStore, ServiceWiring wiring, MonitorListener monitorListener,
            ServiceHelper serviceHelper) {
        mConfigStore = configStore;
    }

    /**
     * Copies into a new String map. String.valueOf turns a null key or value into "null", so
     * event("crash", null) is logged as event=crash, value=null. A null record throws on entrySet.
     */
    private static void add(int collectType, Map<?, ?> record) {
        Map<String, String> log = new HashMap<>();
        for (Map.Entry<?, ?> entry : record.entrySet()) {
            log.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        LogCollector.getInstance().logEvent(collectType, log);
    }

    /**
     * Builds the shared two-key record of event and value; callers may add further keys, such as
     * scene.
     */
    private static Map<String, Object> event(String event, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("value", value);
        return map;
    }

    @Override
    public void uploadErrorLog(String msg) {
        add(TYPE_ERROR, event("error", msg));
    }

    @Override
    public void collectCrashLog() {
        add(TYPE_ERROR, event("crash", null));
    }

    @Override
    public void collectCrashLog(String msg) {
        add(TYPE_ERROR, event("crash", msg));
    }

    @Override
    public void startInputView() {
        // Logged as one occurrence under the operation type.
        collectLog(TYPE_OPERATION, "startInputView", 1L);
    }

    @Override
    public void startSettingApp() {
        collectLog(TYPE_OPERATION, "startSettingApp", 1L);
    }

    @Override
    public void collectLog(int collectType, String event, long value) {
        LogCollector.getInstance().logEvent(collectType, event, value);
    }

    @Override
    public void collectLog(int collectType, String event, String scene, long value) {
        // For event "x", scene "s" and value 5 the record is event=x, value=5, scene=s, all as
        // text.
        Map<String, Object> map = event(event, value);
        map.put("scene", scene);
        add(collectType, map);
    }

    @Override
    public void collectLog(int collectType, Map map) {
        add(collectType, map);
    }

    @Override
    public void collectLog(int collectType, String scene, Map map) {
        // Copies the caller's map first, so adding scene leaves that map unchanged; a scene key
        // already in the map is overwritten.
        Map<String, Object> record = new HashMap<>(map);
        record.put("scene", scene);
        add(collectType, record);
    }

    @Override
    public void collectLog(int collectType, ErrorLog errorLog) {
        LogCollector.getInstance().collectErrorLog(collectType, errorLog);
    }

    @Override
    public void collectLog(int collectType, AsrUseLog useLog) {
        add(collectType, event("asrUse", null));
    }

    @Override
    public void collectLog(int collectType, SpeechLog speechLog) {
        add(collectType, event("speech", null));
    }

    @Override
    public void uploadLogByAsr() {
        // An upload requested by ASR comes down to the same flush as saveLog.
        saveLog();
    }

    /**
     * The log server is not part of this build: the records go to the log store.
     */
    @Override
    public void uploadLogByType(int collectType) {
        saveLog();
    }

    @Override
    public void saveLog() {
        LogCollector.getInstance().flush();
    }

    @Override
    public void switchInputmethod(int method) {
        // The method number is boxed as a long and logged as its decimal text under the operation
        // type.
        add(TYPE_OPERATION, event("switchInputmethod", (long) method));
    }
}
