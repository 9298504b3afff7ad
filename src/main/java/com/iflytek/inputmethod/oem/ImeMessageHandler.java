/*
 * Handler on the main looper that passes every message, with its owner, to the owner's
 * handleMessage, so those messages run on the main thread.
 */
package com.iflytek.inputmethod.oem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 输入法主线程消息：交给 FlyIMEBase.handleMessage 处理
 */
class ImeMessageHandler extends Handler {
    private final FlyIMEBase owner;

    ImeMessageHandler(FlyIMEBase owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleMessage(owner, msg);
    }
}
