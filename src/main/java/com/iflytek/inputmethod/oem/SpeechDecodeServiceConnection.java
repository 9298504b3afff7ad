/*
 * Stores the speech engine on the owner when the speech decode service binds and sets it back to
 * null on disconnect, so any reader of the field must handle null.
 */
package com.iflytek.inputmethod.oem;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.inputmethod.process.SpeechDecodeService;

/**
 * 语音解码服务连接：连上后得到语音引擎
 */
class SpeechDecodeServiceConnection implements ServiceConnection {
    private final FlyIMEBase owner;

    SpeechDecodeServiceConnection(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.speechDecodeEngine = SpeechDecodeService.getEngine(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.speechDecodeEngine = null;
    }
}
