package com.iflytek.inputmethod.oem.pandatheme;

import android.content.Context;

/**
 * 主题管理：随输入法服务创建与释放
 */
public class PandaThemeManager {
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
     * The panda theme is offered while the manager is attached to the running keyboard.
     */
    public boolean isEnabled() {
        return context != null;
    }

    public void release() {
        context = null;
    }
}
