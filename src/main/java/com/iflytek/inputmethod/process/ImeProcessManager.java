package com.iflytek.inputmethod.process;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.util.system.BaseEnvironment;

/**
 * 输入法进程的运行环境：设备、屏幕与网络信息，以及由它们得出的应用配置
 */
public class ImeProcessManager extends BaseEnvironment {

    private static volatile ImeProcessManager sInstance;

    private AppConfig config;

    public static ImeProcessManager getInstance() {
        if (sInstance == null) {
            synchronized (ImeProcessManager.class) {
                if (sInstance == null) {
                    sInstance = new ImeProcessManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        onConfigurationChanged(context.getResources().getConfiguration(), context);
        config = new AppConfig(this);
    }

    /**
     * init 之前为 null
     */
    public AppConfig getConfig() {
        return config;
    }

    public AppConfig getImeInfo() {
        return config;
    }
}
