package app;

import android.content.Context;

import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;
import com.iflytek.logcollection.entity.ErrorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The assist bundle's business logger: keeps the collected records by type until they are saved
 * or uploaded.
 */
public class BizLoggerImpl implements BizLogger, NewUserLogger {

    public static final int TYPE_ERROR = 2;
    public static final int TYPE_OPERATION = 3;

    private final ConfigStore mConfigStore;
    private final Map<Integer, List<Object>> mRecords = new HashMap<>();
    private final List<Object> mSaved = new ArrayList<>();

    public BizLoggerImpl(Context context, ConfigStore configStore, ServiceWiring wiring, MonitorListener monitorListener,
            ServiceHelper serviceHelper) {
        mConfigStore = configStore;
    }

    private synchronized void add(int collectType, Object record) {
        List<Object> records = mRecords.get(collectType);
        if (records == null) {
            records = new ArrayList<>();
            mRecords.put(collectType, records);
        }
        records.add(record);
    }

    private static Map<String, Object> event(String event, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("value", value);
        return map;
    }

    /** The records of that type not yet saved or uploaded. */
    public synchronized List<Object> getRecords(int collectType) {
        List<Object> records = mRecords.get(collectType);
        return records == null ? new ArrayList<>() : new ArrayList<>(records);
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
        add(TYPE_OPERATION, event("startInputView", 1L));
    }

    @Override
    public void startSettingApp() {
        add(TYPE_OPERATION, event("startSettingApp", 1L));
    }

    @Override
    public void collectLog(int collectType, String event, long value) {
        add(collectType, event(event, value));
    }

    @Override
    public void collectLog(int collectType, String event, String scene, long value) {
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
        Map<String, Object> record = new HashMap<>(map);
        record.put("scene", scene);
        add(collectType, record);
    }

    @Override
    public void collectLog(int collectType, ErrorLog errorLog) {
        add(collectType, errorLog);
    }

    @Override
    public void collectLog(int collectType, AsrUseLog useLog) {
        add(collectType, useLog);
    }

    @Override
    public void collectLog(int collectType, SpeechLog speechLog) {
        add(collectType, speechLog);
    }

    @Override
    public void uploadLogByAsr() {
    }

    /**
     * The log server is not part of this build: records stay until saved.
     */
    @Override
    public void uploadLogByType(int collectType) {
    }

    @Override
    public synchronized void saveLog() {
        for (List<Object> records : mRecords.values()) {
            mSaved.addAll(records);
        }
        mRecords.clear();
    }

    @Override
    public void switchInputmethod(int method) {
        add(TYPE_OPERATION, event("switchInputmethod", (long) method));
    }
}
