/*
 * Closes the prompt dialog, then calls the wizard's own click handler with its start button, so
 * the dialog repeats exactly what that button does.
 */
package com.iflytek.inputmethod.oem;

import android.content.DialogInterface;

import com.iflytek.inputmethod.R;

/**
 * 启用提示框的按钮：与点“启用”按钮一样重新打开输入法设置
 */
final class SettingsPromptListener implements DialogInterface.OnClickListener {

    private final WizardActivity activity;

    SettingsPromptListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onClick(activity.findViewById(R.id.btn_start));
    }
}
