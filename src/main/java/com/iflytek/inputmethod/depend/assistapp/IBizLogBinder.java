/*
 * Declares the logging calls one bundle makes into another: error and crash reports, counters and
 * map-style statistics with or without a scene, speech and ASR usage records, and requests to
 * upload or save what was collected. Most calls carry an int collectType alongside the payload.
 * The nested Stub binds an in-process implementation to an IBinder and back.
 */
package com.iflytek.inputmethod.depend.assistapp;

import java.util.Map;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.depend.common.assist.log.entity.SpeechLog;
import com.iflytek.depend.common.assist.log.entity.AsrUseLog;
import android.os.RemoteException;
import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;

public interface IBizLogBinder extends IInterface {
    void uploadErrorLog(String msg) throws RemoteException;
    void collectCrashLog() throws RemoteException;
    void startInputView() throws RemoteException;
    void startSettingApp() throws RemoteException;
    void collectPluginCrashLog(String msg) throws RemoteException;
    void collectLongLog(int collectType, String event, long value) throws RemoteException;
    void collectLongLogScene(int collectType, String event, String scene, long value) throws RemoteException;
    /**
     * The Map is raw-typed, so neither the compiler nor this interface constrains its key or value
     * types.
     */
    void collectMapLog(int collectType, Map map) throws RemoteException;
    void collectMapLogScene(int collectType, String scene, Map map) throws RemoteException;
    void collectErrorLog(ErrorLog errorLog, boolean isSendImmediate) throws RemoteException;
    void collectUseLog(int collectType, AsrUseLog useLog) throws RemoteException;
    void collectSpeechLog(int collectType, SpeechLog speechLog) throws RemoteException;
    void uploadLogByAsr() throws RemoteException;
    void uploadLogByType(int collectType) throws RemoteException;
    void saveLog() throws RemoteException;
    void switchInputmethod(int method) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IBizLogBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBizLogBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBizLogBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // Returns null unless the binder was registered under this descriptor by a Stub in the
            // same process.
            return local instanceof IBizLogBinder ? (IBizLogBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
