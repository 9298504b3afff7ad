/*
 * Exposes an app-config object over Binder. Each remote call on this stub goes unchanged to the
 * IAppConfig given through setRealize, and any result goes back to the caller. The stub keeps no
 * state besides that one delegate, so setRealize must run before the first call comes in.
 */
package com.iflytek.inputmethod.bundleassist;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * Extends the AIDL-generated stub, so its methods run on the hosting process's binder threads
 * rather than the main thread, and the delegate's work runs on those threads too.
 */
class AssistBinderStub$AppConfigBinder extends IAppConfigBinder.Stub
{
    /**
     * Set only through setRealize; every forwarding method below reads it with no null check and
     * no lock.
     */
    private IAppConfig mAppConfig;

    /**
     * Replaces the delegate. AssistBinderStub calls this with the same final config object each
     * time it hands out this binder, so repeated calls leave the delegate as it was.
     */
    public void setRealize(IAppConfig appConifg)
    {
        mAppConfig = appConifg;
    }

    @Override
    public String getApnType() throws RemoteException
    {
        return mAppConfig.getApnType();
    }

    @Override
    public String getVersion() throws RemoteException
    {
        return mAppConfig.getVersion();
    }

    @Override
    public String getAllApnType() throws RemoteException
    {
        return mAppConfig.getAllApnType();
    }

    @Override
    public int getNetSubType() throws RemoteException
    {
        return mAppConfig.getNetSubType();
    }

    @Override
    public String getNetSubName() throws RemoteException
    {
        return mAppConfig.getNetSubName();
    }

    @Override
    public int getVersionCode() throws RemoteException
    {
        return mAppConfig.getVersionCode();
    }

    @Override
    public String getIMSI() throws RemoteException
    {
        return mAppConfig.getIMSI();
    }

    @Override
    public String getIMEI() throws RemoteException
    {
        return  mAppConfig.getIMEI();
    }

    @Override
    public String getUid() throws RemoteException
    {
        return mAppConfig.getUid();
    }

    @Override
    public String getUserAgent() throws RemoteException
    {
        return  mAppConfig.getUserAgent();
    }

    @Override
    public String getUUid() throws RemoteException
    {
        return mAppConfig.getUUid();
    }

    @Override
    public String getCaller() throws RemoteException
    {
        return mAppConfig.getCaller();
    }

    @Override
    public String getSid() throws RemoteException
    {
        return mAppConfig.getSid();
    }

    @Override
    public String getLoginSid() throws RemoteException
    {
        return mAppConfig.getLoginSid();
    }

    @Override
    public String getChannelId() throws RemoteException
    {
        return mAppConfig.getChannelId();
    }

    @Override
    public String getUserName() throws RemoteException
    {
        return mAppConfig.getUserName();
    }

    @Override
    public String getUserId() throws RemoteException
    {
        return mAppConfig.getUserId();
    }

    @Override
    public String getSymResolution() throws RemoteException
    {
        return mAppConfig.getSymResolution();
    }

    @Override
    public boolean isBlcBackground() throws RemoteException
    {
        return mAppConfig.isBlcBackground();
    }

    /**
     * Writes through to the delegate; a later isBlcBackground returns whatever the delegate then
     * reports, as this stub keeps no copy of the flag.
     */
    @Override
    public void setBlcBackground(boolean blcBackground)
            throws RemoteException
    {
        mAppConfig.setBlcBackground(blcBackground);
    }

    @Override
    public void setDebugLogging(boolean debug) throws RemoteException
    {
        mAppConfig.setDebugLogging(debug);
    }

    /**
     * The key goes through as given; what an unknown or null key yields is decided by the
     * delegate, not here.
     */
    @Override
    public int getConfigValue(String key) throws RemoteException
    {
        return mAppConfig.getConfigValue(key);
    }

    @Override
    public String getConfigValueString(String key) throws RemoteException
    {
        return mAppConfig.getConfigValueString(key);
    }

    /**
     * The list comes straight from the delegate, with no filtering or checks in this stub.
     */
    @Override
    public List<ServerHostInfo> getIpLists() throws RemoteException
    {
        return mAppConfig.getIpLists();
    }

    /**
     * Both setters pass the key and value on unchanged. The choice between plain set and
     * set-and-save depends only on which method the client calls; this stub adds nothing to
     * either.
     */
    @Override
    public void setConfigValue(String key, final int value) throws RemoteException
    {
        mAppConfig.setConfigValue(key,value);
    }
    @Override
    public void setAndSaveConfigValue(String key, final int value) throws RemoteException
    {
        mAppConfig.setAndSaveConfigValue(key,value);
    }
}
