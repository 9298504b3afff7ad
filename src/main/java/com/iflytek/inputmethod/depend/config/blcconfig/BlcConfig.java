/*
 * Reads and writes switch values in the blc_config channel of ChannelConfig. Integers are keyed
 * with 0 passed as the default, and strings are keyed with no default.
 */
package com.iflytek.inputmethod.depend.config.blcconfig;

import app.ChannelConfig;

/**
 * 服务端下发的开关配置，按配置号存取；没有下发的配置为 0（关）
 */
public class BlcConfig {

    public static final String CH_BLC_CONFIG = "blc_config";

    public static int getConfigValue(String key) {
        return ChannelConfig.getInt(CH_BLC_CONFIG, key, 0);
    }

    public static void setConfigValue(String key, int value) {
        ChannelConfig.setInt(CH_BLC_CONFIG, key, value);
    }

    /**
     * 文字形式下发的配置，没有时为 null
     */
    public static String getConfigValueString(String key) {
        return ChannelConfig.getString(CH_BLC_CONFIG, key);
    }
}
