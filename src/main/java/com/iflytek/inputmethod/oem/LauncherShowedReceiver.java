/*
 * On any broadcast it is registered for, sets the launcher's returnedFromSettings flag; it closes
 * nothing itself and leaves that to code reading the flag.
 */
package com.iflytek.inputmethod.oem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 向导页面已显示：启动页在下次回到前台或倒计时到点时关闭
 */
final class LauncherShowedReceiver extends BroadcastReceiver {

    private final LauncherActivity activity;

    LauncherShowedReceiver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.returnedFromSettings = true;
    }
}
