/*
 * Dialog button handler that opens the settings screen at a chosen tab and then finishes the given
 * activity, whichever button it is attached to.
 */
package com.iflytek.inputmethod.oem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.inputmethod.setting.NewSettingTabActivity;

/**
 * The settings button of the "cannot open" dialog: opens the settings screen and leaves.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final Activity activity;

    ExitDialogListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings screen is started from the stored context before the activity finishes,
        // with extra_tab_index 4 and extra_child_tab_index -1 for that screen to read.
        context.startActivity(new Intent(context, NewSettingTabActivity.class)
                .putExtra("extra_tab_index", 4).putExtra("extra_child_tab_index", -1));
        activity.finish();
    }
}
