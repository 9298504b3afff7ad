/*
 * Reads assist-process settings from the assist_settings channel of ChannelConfig. String values
 * go through getString, and the two flags read booleans with defaults of true and false.
 */
package com.iflytek.inputmethod.depend.config.settings;

import app.ChannelConfig;

/**
 * 助手进程的设置项
 */
public class AssistSettings {

    public static final String CH_ASSIST_SETTINGS = "assist_settings";

    public static String getString(String key) {
        return ChannelConfig.getString(CH_ASSIST_SETTINGS, key);
    }

    /**
     * 服务端分配的终端 id，未分配时为 null
     */
    public static String getTerminalUID() {
        return getString("terminal_uid");
    }

    /**
     * 是否允许后台联网（默认允许）
     */
    public static boolean isBlcBackground() {
        return ChannelConfig.getBoolean(CH_ASSIST_SETTINGS, "blc_background", true);
    }

    /**
     * 用户是否已同意隐私政策（同意前不联网）
     */
    public static boolean isPrivacyAuthorized() {
        // Passes false as the default, so a missing answer counts as not authorized.
        return ChannelConfig.getBoolean(CH_ASSIST_SETTINGS, "privacy_authorized", false);
    }

    /**
     * 登录用户的 id，未登录时为 null
     */
    public static String getUserId() {
        return getString("user_id");
    }
}
