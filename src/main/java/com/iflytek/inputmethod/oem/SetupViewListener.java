/*
 * On click, asks the input controller to launch this package's launch intent; nothing happens when
 * the package manager returns no launch intent for it.
 */
package com.iflytek.inputmethod.oem;

import android.content.Intent;
import android.view.View;

/**
 * 设置提示视图的按钮：打开本应用的启动界面，完成首次设置
 */
class SetupViewListener implements View.OnClickListener {
    private final FlyIMEBase owner;

    SetupViewListener(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = owner.getPackageManager().getLaunchIntentForPackage(owner.getPackageName());
        if (intent != null) {
            owner.inputController.launchIntent(intent);
        }
    }
}
