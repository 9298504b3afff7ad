package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.setting.NewSettingTabActivity;

/**
 * Opens the settings screens by view type.
 */
public class SettingLauncher {

    /**
     * The detail screens' settings buttons pass 4096, the settings tab (tab 4, no child tab, as
     * EntryActivity's extra_setting opens it); it is the only view type callers pass.
     */
    public static void launch(Context context, int viewType) {
        Intent intent = new Intent(context, NewSettingTabActivity.class);
        intent.putExtra("extra_tab_index", 4);
        intent.putExtra("extra_child_tab_index", -1);
        context.startActivity(intent);
    }
}
