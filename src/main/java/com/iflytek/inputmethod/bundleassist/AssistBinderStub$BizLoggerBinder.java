/*
 * Exposes a BizLogger over Binder. Each remote logging call goes to the logger given through
 * setRealize, and several differently named remote methods map onto overloads of collectLog and
 * collectCrashLog. The only state is that delegate, which must be set before the first call
 * arrives.
 */
package com.iflytek.inputmethod.bundleassist;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;

import java.util.Map;

class AssistBinderStub$BizLoggerBinder extends IBizLogBinder.Stub
{
    /**
     * Read with no null check by every method below; AssistBinderStub sets it before handing this
     * binder out.
     */
    private BizLogger mBizLogger;

    public void setRealize(BizLogger bizLogger)
    {
        mBizLogger = bizLogger;
    }

    @Override
    public void uploadErrorLog(String msg) throws RemoteException
    {
        mBizLogger.uploadErrorLog(msg);
    }

    @Override
    public void collectCrashLog() throws RemoteException
    {
        mBizLogger.collectCrashLog();
    }

    @Override
    public void startInputView() throws RemoteException
    {
        mBizLogger.startInputView();
    }

    @Override
    public void startSettingApp() throws RemoteException
    {
        mBizLogger.startSettingApp();
    }

    /**
     * The remote name differs, but the call lands on the collectCrashLog overload that takes the
     * message; the no-argument collectCrashLog above is a separate overload.
     */
    @Override
    public void collectPluginCrashLog(String msg) throws RemoteException
    {
        mBizLogger.collectCrashLog(msg);
    }

    /**
     * collectLongLog and collectLongLogScene both land on collectLog and differ only by the extra
     * scene argument; the long value is passed as it is.
     */
    @Override
    public void collectLongLog(int collectType, String event, long value)
            throws RemoteException
    {
        mBizLogger.collectLog(collectType, event, value);
    }

    @Override
    public void collectLongLogScene(int collectType, String event,
            String scene, long value) throws RemoteException
    {
        mBizLogger.collectLog(collectType, event, scene, value);
    }

    /**
     * The map is a raw type, so its entries reach collectLog with no check of key or value types
     * here.
     */
    @Override
    public void collectMapLog(int collectType, Map map) throws RemoteException
    {
        mBizLogger.collectLog(collectType, map);
    }

    @Override
    public void collectMapLogScene(int collectType, String scene, Map map)
            throws RemoteException
    {
        mBizLogger.collectLog(collectType, scene, map);
    }

    /**
     * Unlike the other collect methods, the caller passes no collect type here; the boolean alone
     * selects one of two fixed types.
     */
    @Override
    public void collectErrorLog(ErrorLog errorLog, boolean isSendImmediate)
            throws RemoteException
    {
        // 5: send immediately, 2: regular error log
        mBizLogger.collectLog(isSendImmediate ? 5 : 2, errorLog);
    }

    @Override
    public void collectUseLog(int collectType, AsrUseLog useLog)
            throws RemoteException
    {
        mBizLogger.collectLog(collectType, useLog);
    }

    @Override
    public void collectSpeechLog(int collectType, SpeechLog speechLog)
            throws RemoteException
    {
        mBizLogger.collectLog(collectType, speechLog);
    }

    @Override
    public void uploadLogByAsr() throws RemoteException
    {
        mBizLogger.uploadLogByAsr();
    }

    @Override
    public void uploadLogByType(int collectType) throws RemoteException
    {
        mBizLogger.uploadLogByType(collectType);
    }

    @Override
    public void saveLog() throws RemoteException
    {
        mBizLogger.saveLog();
    }

    @Override
    public void switchInputmethod(int method) throws RemoteException
    {
        mBizLogger.switchInputmethod(method);
    }
}
