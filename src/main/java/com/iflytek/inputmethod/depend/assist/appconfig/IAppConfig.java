package com.iflytek.inputmethod.depend.assist.appconfig;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * The app's configuration and device identity as the assist bundle serves it.
 */
public interface IAppConfig {
    String getApnType();

    String getVersion();

    String getAllApnType();

    int getNetSubType();

    String getNetSubName();

    int getVersionCode();

    String getIMSI();

    String getIMEI();

    String getUid();

    String getUserAgent();

    String getUUid();

    String getCaller();

    String getSid();

    String getLoginSid();

    String getChannelId();

    String getUserName();

    String getUserId();

    String getSymResolution();

    boolean isBlcBackground();

    void setBlcBackground(boolean blcBackground);

    void setDebugLogging(boolean debug);

    int getConfigValue(String key);

    String getConfigValueString(String key);

    List<ServerHostInfo> getIpLists();

    void setConfigValue(String key, int value);

    void setAndSaveConfigValue(String key, int value);
}
