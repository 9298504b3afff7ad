package com.iflytek.inputmethod.sound;

import android.content.Context;

/**
 * 按键音：随输入法服务释放
 */
public class SoundManager {
    private static SoundManager sInstance;

    private Context context;

    private SoundManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SoundManager(context);
        }
        return sInstance;
    }

    /**
     * 释放后下次 getInstance 重新创建
     */
    public void release() {
        synchronized (SoundManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
