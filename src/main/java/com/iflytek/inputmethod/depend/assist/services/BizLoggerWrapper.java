/*
 * Maps each BizLogger call onto one method of the log binder given at construction, with no other
 * state. The overloads of collectLog share a name but land on different binder methods, chosen by
 * the argument types. Callers get no sign of whether a log reached the service.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.logcollection.entity.ErrorLog;

import java.util.Map;

/**
 * Client side of the assist service's business logger: each call goes over its binder; remote
 * failures are swallowed.
 */
class BizLoggerWrapper implements BizLogger {

    /**
     * Never null-checked: each method uses it directly, and only RemoteException is caught, so a
     * null binder would throw NullPointerException.
     */
    private final IBizLogBinder mBinder;

    BizLoggerWrapper(IBizLogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void uploadErrorLog(String msg) {
        try {
            mBinder.uploadErrorLog(msg);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectCrashLog() {
        try {
            mBinder.collectCrashLog();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectCrashLog(String msg) {
        // The one-argument overload goes to the plugin crash method, unlike the overload with no
        // arguments.
        try {
            mBinder.collectPluginCrashLog(msg);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void startInputView() {
        try {
            mBinder.startInputView();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void startSettingApp() {
        try {
            mBinder.startSettingApp();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, String event, long value) {
        try {
            // A plain long value goes to collectLongLog; the overload with a scene goes to
            // collectLongLogScene instead.
            mBinder.collectLongLog(collectType, event, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, String event, String scene, long value) {
        try {
            mBinder.collectLongLogScene(collectType, event, scene, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, Map map) {
        try {
            // The raw Map is passed on as it is.
            mBinder.collectMapLog(collectType, map);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, String scene, Map map) {
        try {
            mBinder.collectMapLogScene(collectType, scene, map);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, ErrorLog errorLog) {
        try {
            // The type is not sent here; it becomes a flag that is true only when collectType is
            // 5.
            mBinder.collectErrorLog(errorLog, collectType == 5);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, AsrUseLog useLog) {
        try {
            // Speech-use logs keep their type, unlike error logs above.
            mBinder.collectUseLog(collectType, useLog);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int collectType, SpeechLog speechLog) {
        try {
            mBinder.collectSpeechLog(collectType, speechLog);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void uploadLogByAsr() {
        try {
            mBinder.uploadLogByAsr();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void uploadLogByType(int collectType) {
        try {
            mBinder.uploadLogByType(collectType);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void saveLog() {
        try {
            mBinder.saveLog();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void switchInputmethod(int method) {
        try {
            mBinder.switchInputmethod(method);
        } catch (RemoteException e) {
        }
    }
}
