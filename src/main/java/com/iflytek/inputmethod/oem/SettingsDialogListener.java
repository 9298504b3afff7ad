/*
 * Dialog button handler that restores default settings through the settings activity's static
 * method; the which argument is not checked.
 */
package com.iflytek.inputmethod.oem;

import android.content.DialogInterface;

/**
 * 设置页确认框的确定按钮：恢复默认设置
 */
class SettingsDialogListener implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;

    SettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.restoreDefaultSettings(activity);
    }
}
