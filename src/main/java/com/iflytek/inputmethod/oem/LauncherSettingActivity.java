/*
 * Replaces the launcher's wizard step: instead of checking whether the wizard is finished, it
 * always opens the settings wizard, marked as having already entered input-method settings, and
 * then finishes.
 */
package com.iflytek.inputmethod.oem;

import android.content.Intent;

import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.SettingInitializer;

/**
 * 启动器活动Setting
 *
 */
public class LauncherSettingActivity extends LauncherActivity {

    @Override
    protected final void startWizardIfNeeded() {
        // Runs when no upgrade is needed and opens WizardSettingActivity unconditionally, unlike
        // the parent, which checks wizard completion and also logs a launch event.
        Intent intent = new Intent(this, WizardSettingActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_show_newfeature",
        		SettingInitializer.shouldShowNewFeature(
                		ImeProcessManager.getInstance().getVersionCode(), false));
        intent.putExtra("extra_has_enter_inputmethod_settings", true);
        startActivity(intent);
        finish();
    }
}
