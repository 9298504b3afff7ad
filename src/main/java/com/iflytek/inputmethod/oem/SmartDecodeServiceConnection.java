/*
 * Stores the decode engine on the owner when the smart decode service binds and sets it back to
 * null on disconnect, so any reader of the field must handle null.
 */
package com.iflytek.inputmethod.oem;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.inputmethod.process.SmartDecodeService;

/**
 * 智能解码服务连接：连上后得到解码引擎
 */
class SmartDecodeServiceConnection implements ServiceConnection {
    private final FlyIMEBase owner;

    SmartDecodeServiceConnection(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.smartDecodeEngine = SmartDecodeService.getEngine(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.smartDecodeEngine = null;
    }
}
