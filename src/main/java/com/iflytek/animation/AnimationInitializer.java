/*
 * Reads the system animator duration scale once into a static field, falling back to 1 when the
 * setting is absent.
 */
package com.iflytek.animation;

import android.content.Context;
import android.provider.Settings;

/**
 * 动画系统：主进程启动时读取系统的动画时长缩放，缩放为 0 时界面动画关闭
 */
public class AnimationInitializer {

    /**
     * Stays at 1 until init runs.
     */
    private static float sDurationScale = 1f;

    public static void init(Context context) {
        sDurationScale = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }
}
