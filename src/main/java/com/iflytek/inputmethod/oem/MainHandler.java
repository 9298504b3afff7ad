package com.iflytek.inputmethod.oem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程事件处理：与 ImeMessageHandler 一样交给 FlyIMEBase.handleMessage
 */
class MainHandler extends Handler {
    private final FlyIMEBase owner;

    MainHandler(FlyIMEBase owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleMessage(owner, msg);
    }
}
