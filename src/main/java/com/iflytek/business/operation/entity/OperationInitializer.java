/*
 * Static access to the operation switches sent by the server. init does no work, and
 * getOperationFlag returns BlcConfig's int value for the key.
 */
package com.iflytek.business.operation.entity;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

/**
 * 运营开关：每个进程启动时初始化，开关值为服务端下发的配置
 */
public class OperationInitializer {

    /**
     * 开关值存放在 ProcessBootstrap.start 打开的配置存储中，这里没有别的要准备
     */
    public static void init(Context context) {
    }

    /**
     * No default is applied here; whatever BlcConfig gives for an unknown key is passed straight
     * through.
     */
    public static int getOperationFlag(String key) {
        return BlcConfig.getConfigValue(key);
    }
}
