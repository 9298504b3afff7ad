/*
 * Declares the calls one bundle uses to read the running app's settings, identifiers and network
 * details from another, plus setters for debug logging, background networking and integer config
 * values. The nested Stub is the only binding path. An implementation extends Stub and is passed
 * around as an IBinder. The receiver turns it back into this interface with asInterface, which
 * succeeds only when the implementation lives in the same process.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

public interface IAppConfigBinder extends IInterface {
    List<ServerHostInfo> getIpLists() throws RemoteException;

    void setDebugLogging(boolean isDebug) throws RemoteException;
    String getApnType() throws RemoteException;
    String getVersion() throws RemoteException;
    String getAllApnType() throws RemoteException;
    int getNetSubType() throws RemoteException;
    String getNetSubName() throws RemoteException;
    int getVersionCode() throws RemoteException;
    String getIMSI() throws RemoteException;
    String getIMEI() throws RemoteException;
    String getUid() throws RemoteException;
    String getUserAgent() throws RemoteException;
    String getUUid() throws RemoteException;
    String getCaller() throws RemoteException;
    String getSid() throws RemoteException;
    String getLoginSid() throws RemoteException;
    String getChannelId() throws RemoteException;
    String getUserName() throws RemoteException;
    String getUserId() throws RemoteException;
    String getSymResolution() throws RemoteException;
    boolean isBlcBackground() throws RemoteException;
    void setBlcBackground(boolean blcBackground) throws RemoteException;
    int getConfigValue(String key) throws RemoteException;
    String getConfigValueString(String key) throws RemoteException;
    void setConfigValue(String key, int value) throws RemoteException;
    void setAndSaveConfigValue(String key, int value) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IAppConfigBinder {
        /**
         * Key that attachInterface registers the object under and that asInterface looks it up by.
         * Both sides read this one constant, so they always match.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppConfigBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // A null binder, or one whose local interface is absent or of another type, yields
            // null, so callers must check the result before use.
            return local instanceof IAppConfigBinder ? (IAppConfigBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
