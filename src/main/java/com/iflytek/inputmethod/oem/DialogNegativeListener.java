package com.iflytek.inputmethod.oem;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cancel button of the "cannot open" dialog: closes it and leaves.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    DialogNegativeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
