/*
 * Dialog button handler that asks the owning service to open the settings page for this app's own
 * package.
 */
package com.iflytek.inputmethod.oem;

import android.content.DialogInterface;

/**
 * 装在 SD 卡上的提示：确定后打开本应用的详情页，用户可在那里移到手机存储
 */
class UpdateDialogOkListener implements DialogInterface.OnClickListener {
    private final FlyIMEBase owner;

    UpdateDialogOkListener(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openAppSettings(owner.getPackageName());
    }
}
