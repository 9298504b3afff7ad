/*
 * Business logging of the assist bundle: events are collected per integer collect type, as
 * counters, maps or log entities, and then saved or uploaded by type.
 */
package com.iflytek.depend.common.assist.log;

import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;
import com.iflytek.logcollection.entity.ErrorLog;

import java.util.Map;

/**
 * Business log collection of the assist bundle.
 */
public interface BizLogger {
    void uploadErrorLog(String msg);

    void collectCrashLog();

    void collectCrashLog(String msg);

    void startInputView();

    void startSettingApp();

    void collectLog(int collectType, String event, long value);

    void collectLog(int collectType, String event, String scene, long value);

    /**
     * The map is raw, so keys and values of any type pass; InputLogProxy sends String keys with
     * boxed values under its input type.
     */
    void collectLog(int collectType, Map map);

    void collectLog(int collectType, String scene, Map map);

    void collectLog(int collectType, ErrorLog errorLog);

    void collectLog(int collectType, AsrUseLog useLog);

    void collectLog(int collectType, SpeechLog speechLog);

    void uploadLogByAsr();

    void uploadLogByType(int collectType);

    void saveLog();

    void switchInputmethod(int method);
}
