package com.iflytek.inputmethod.multiprocess;

import android.content.Context;

/**
 * 设置等子进程与主进程之间的通道
 */
public class MultiProcessManager {

    private static final MultiProcessManager INSTANCE = new MultiProcessManager();

    private Context context;

    public static MultiProcessManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
