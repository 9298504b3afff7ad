package com.iflytek.inputmethod.oem.pandatheme;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * 主题管理：随输入法服务创建与释放
 */
public class PandaThemeManager {
    private static final String PANDA_THEME_ID = "panda";
    private static PandaThemeManager sInstance;

    private Context context;

    public static synchronized PandaThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new PandaThemeManager();
        }
        return sInstance;
    }

    public void attach(Context context) {
        this.context = context;
    }

    /**
     * Whether the panda theme (a theme file with the id "panda") is the theme the keyboard has
     * enabled, as the settings keep it.
     */
    public boolean isEnabled() {
        return PANDA_THEME_ID.equals(Settings.getThemeId());
    }

    public void release() {
        context = null;
    }
}
