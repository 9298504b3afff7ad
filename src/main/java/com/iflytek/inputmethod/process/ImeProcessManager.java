package com.iflytek.inputmethod.process;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.inputmethod.state.ImeStateManager;
import com.iflytek.util.system.BaseEnvironment;

/**
 * 输入法进程的运行环境：设备、屏幕与网络信息，以及由它们得出的应用配置
 */
public class ImeProcessManager extends BaseEnvironment {

    private static volatile ImeProcessManager sInstance;

    /**
     * Folder of cached skin preview images, set by init
     */
    public static String imageDir;

    private AppConfig config;

    private ImeStateManager imeStateManager;

    /**
     * 输入法的显示模式，2 为软键盘
     */
    private int displayMode = 2;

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
        imageDir = context.getFilesDir().getAbsolutePath() + "/image/";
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

    public synchronized ImeStateManager getImeStateManager() {
        if (imeStateManager == null) {
            imeStateManager = new ImeStateManager();
        }
        return imeStateManager;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public boolean isSoftKeyboardEnabled() {
        return SettingInitializer.isSoftKeyboardEnabled();
    }
}
