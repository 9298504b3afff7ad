/*
 * Forwards each broadcast it receives, unchanged, to the owning service's onReceiveBroadcast;
 * which broadcasts arrive depends on the filter it is registered with.
 */
package com.iflytek.inputmethod.oem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 辅助进程发来的广播，交给 onReceiveBroadcast
 */
class AssistReceiver extends BroadcastReceiver {
    private final FlyIMEBase owner;

    AssistReceiver(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onReceiveBroadcast(context, intent);
    }
}
