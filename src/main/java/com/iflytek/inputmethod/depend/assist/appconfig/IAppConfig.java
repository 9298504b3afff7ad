/*
 * Declares what a request needs to know about the client: device, network, channel and account
 * identifiers, version data, and the screen resolution. It also carries a few switches and an
 * integer and string configuration store that can be read and set. The interface holds no state of
 * its own; implementers decide where each value comes from.
 */
package com.iflytek.inputmethod.depend.assist.appconfig;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * 客户端信息：请求所带的设备、渠道与用户标识
 */
public interface IAppConfig {

    String getAid();

    String getVersion();

    String getChannelId();

    String getIMEI();

    String getIMSI();

    String getCaller();

    String getOSID();

    String getUserAgent();

    String getUUid();

    String getLocalMacAddress(boolean refresh);

    String getCpuSerial();

    String getAndroidId();

    String getMobileCellInfo();

    String getBundleInfo();

    String getState();

    String getSid();

    String getUserId();

    String getAllApnType();

    String getApnType();

    int getNetSubType();

    String getNetSubName();

    int getVersionCode();

    String getUid();

    String getLoginSid();

    String getUserName();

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
