package com.iflytek.inputmethod.setting.skin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Finishes the try screen, and opens the try dialog once the server answered or the wait timed
 * out, whichever comes first.
 */
class SkinTryHandler extends Handler {

    private static final int MESSAGE_FINISH = 1;

    private final SkinTryActivity activity;

    SkinTryHandler(SkinTryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_FINISH) {
            activity.finish();
        } else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            SkinTryActivity.dismissProgressDialog(activity);
            SkinTryActivity.openTryDialog(activity, activity.tryMode);
        }
    }
}
