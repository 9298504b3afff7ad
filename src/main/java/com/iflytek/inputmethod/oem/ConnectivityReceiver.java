/*
 * On any broadcast it is registered for, asks the process manager to refresh network state for the
 * application held since construction; the intent's contents are not examined.
 */
package com.iflytek.inputmethod.oem;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.process.ImeProcessManager;

/**
 * 网络变化时刷新运行环境中的网络状态
 */
class ConnectivityReceiver extends BroadcastReceiver {

    private final Application app;

    ConnectivityReceiver(Application app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ImeProcessManager.getInstance().networkConnectionChange(app);
    }
}
