/*
 * Forwards each broadcast it receives, unchanged, to the owning service's onReceiveBroadcast;
 * which broadcasts arrive depends on the filter it is registered with.
 */
package com.iflytek.inputmethod.oem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 输入法注册的广播（过滤器由子类给出），交给 onReceiveBroadcast
 */
class ScreenStateReceiver extends BroadcastReceiver {
    private final FlyIMEBase owner;

    ScreenStateReceiver(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onReceiveBroadcast(context, intent);
    }
}
