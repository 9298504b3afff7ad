package com.iflytek.inputmethod.depend.config.settings;

import app.qe;

/**
 * 运行中记下的状态，存在 run_config 频道
 */
public class RunConfig {

    public static final String CH_RUN_CONFIG = "run_config";

    public static boolean getBoolean(String key, boolean defValue) {
        return qe.a(CH_RUN_CONFIG, key, defValue ? 1 : 0) == 1;
    }

    public static void setBoolean(String key, boolean value) {
        qe.b(CH_RUN_CONFIG, key, value ? 1 : 0);
    }
}
