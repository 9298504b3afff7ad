/*
 * Opens the settings screen at a given tab and child tab by starting NewSettingTabActivity with
 * both indexes as extras.
 */
package com.iflytek.inputmethod.process.impl;

import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.setting.NewSettingTabActivity;

/**
 * 打开设置界面的指定导航页与子导航页（-1 为默认子页）
 */
public class ProcessStarter {

    public static void launch(Context context, int tab, int childTab) {
        Intent intent = new Intent(context, NewSettingTabActivity.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance, which then switches tabs in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_tab_index", tab);
        intent.putExtra("extra_child_tab_index", childTab);
        context.startActivity(intent);
    }
}
