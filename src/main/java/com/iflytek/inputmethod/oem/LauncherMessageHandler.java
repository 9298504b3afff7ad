/*
 * Main-looper handler that passes every message to the launcher activity's handleMessage, so
 * messages posted from any thread are handled on the main thread.
 */
package com.iflytek.inputmethod.oem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把主线程消息交给启动页处理
 */
final class LauncherMessageHandler extends Handler {

    private final LauncherActivity activity;

    LauncherMessageHandler(LauncherActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
