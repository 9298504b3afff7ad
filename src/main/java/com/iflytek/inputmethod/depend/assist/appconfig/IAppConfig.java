package com.iflytek.inputmethod.depend.assist.appconfig;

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
}
