package com.iflytek.inputmethod.setting.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The keyboard closed its input view: the try screen goes with it.
 */
class FinishInputViewReceiver extends BroadcastReceiver {

    private final SkinTryActivity activity;

    FinishInputViewReceiver(SkinTryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
