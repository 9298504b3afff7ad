/*
 * Saves the check box state through SettingInitializer on every change, so unchecking after
 * checking writes false again.
 */
package com.iflytek.inputmethod.oem;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.setting.SettingInitializer;

/**
 * “不再提示”勾选后记下，以后不再显示更新提示
 */
class UpdateDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final FlyIMEBase owner;

    UpdateDialogCheckListener(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingInitializer.setUpdateDialogShown(isChecked);
    }
}
