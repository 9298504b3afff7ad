package com.iflytek.inputmethod.oem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.ProcessBootstrap;
import com.iflytek.inputmethod.setting.PackageHelper;
import com.iflytek.inputmethod.setting.SettingsStore;
import com.iflytek.inputmethod.setting.ShareUtils;
import com.iflytek.inputmethod.setting.apprecommend.NewAppRecommendActivity;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.util.DebugLog;
import com.iflytek.util.DialogBuilder;

public class SettingsActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    // 检查更新
    private Preference checkUpdatePreference;

    // 应用推荐
    private Preference recommendPreference;

    // 官方网站
    private Preference websitePreference;

    // 版权声明
    private Preference confirmPreference;

    // 恢复默认设置并广播相关变更
    static void restoreDefaultSettings(SettingsActivity activity) {
        // Defaults must be restored before any intent is built, because the engine-parameter
        // intents below read their values from SettingsStore at build time; in the other order
        // they would carry the old values.
        SettingsStore.restoreDefaults();
        // Each setting area gets its own action, so a receiver only reacts to the change it cares
        // about.
        activity.sendBroadcast(new Intent("keyboard_height_has_changed"));
        activity.sendBroadcast(new Intent("night_mode_has_changed"));
        activity.sendBroadcast(new Intent("keyboard_input_window_mode_has_changed"));
        activity.sendBroadcast(new Intent("input_display_style_has_changed"));
        // All three engine parameters share one action and differ only in the type extra (1, 2 or
        // 3), each paired with the matching value just restored.
        Intent firstParamIntent = new Intent("com.iflytek.inputmethod.action_engine_param_changed");
        firstParamIntent.putExtra("extra_engine_param_type", 1);
        firstParamIntent.putExtra("extra_engine_param_value", SettingsStore.getFirstEngineParam());
        activity.sendBroadcast(firstParamIntent);
        Intent secondParamIntent = new Intent("com.iflytek.inputmethod.action_engine_param_changed");
        secondParamIntent.putExtra("extra_engine_param_type", 2);
        secondParamIntent.putExtra("extra_engine_param_value", SettingsStore.getSecondEngineParam());
        activity.sendBroadcast(secondParamIntent);
        Intent thirdParamIntent = new Intent("com.iflytek.inputmethod.action_engine_param_changed");
        thirdParamIntent.putExtra("extra_engine_param_type", 3);
        thirdParamIntent.putExtra("extra_engine_param_value", SettingsStore.getThirdEngineParam());
        activity.sendBroadcast(thirdParamIntent);
        Toast.makeText(activity, activity.getString(2131165307), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // A key missing from the XML leaves the field null and no listener is attached; since
        // onPreferenceClick compares by reference, a null field never matches a clicked
        // preference.
        recommendPreference = findPreference(getString(R.string.pref_key_app_recommend));
        if (recommendPreference != null) {
            recommendPreference.setOnPreferenceClickListener(this);
        }
        websitePreference = findPreference(getString(R.string.pref_key_site));
        if (websitePreference != null) {
            websitePreference.setOnPreferenceClickListener(this);
        }
        checkUpdatePreference = findPreference(getString(R.string.pref_key_checkupdate));
        if (checkUpdatePreference != null) {
            checkUpdatePreference.setOnPreferenceClickListener(this);
        }
        confirmPreference = findPreference(getString(R.string.pref_key_confirm));
        if (confirmPreference != null) {
            confirmPreference.setOnPreferenceClickListener(this);
        }

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The website and recommendation branches keep true and report the click as handled; the
        // update check, the confirm dialog and any other preference set false.
        boolean retValue = true;
        if (preference == this.websitePreference) { // 官方网站
            if (DebugLog.isDebugLogging()) {
                DebugLog.d("SettingsActivity",
                        "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
            }
            ShareUtils.openUrl(ProcessBootstrap.getWebsiteUrl(), this);
        } else if (preference == this.recommendPreference) { // 应用推荐
            Intent intent = new Intent(this, NewAppRecommendActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // 记录日志收集点
            LogCollector.getInstance().logEvent(3, "1028", 1L);
        } else {
            if (preference == this.checkUpdatePreference) { // 检查更新
                // A false result from checkUpdate is reported to the user as having no network,
                // the only failure message shown here.
                if (!PackageHelper.checkUpdate(this, this.getPackageName())) {
                    Toast.makeText(this, getString(R.string.toast_when_no_network),
                            Toast.LENGTH_LONG).show();
                }
            } else if (preference == this.confirmPreference) {   //用户使用协议
                // Only the positive button gets a listener, SettingsDialogListener; the cancel
                // button passes null.
                Dialog confirmDialog = DialogBuilder.createAlertDialog(this,
                        getString(R.string.dialog_confirm_title),
                        getString(R.string.dialog_confirm_message),
                        getString(R.string.label_check_copyright),
                        new SettingsDialogListener(this),
                        getString(R.string.label_key_string_cancel),
                        null);
                confirmDialog.show();
            }
            retValue = false;
        }

        return retValue;
    }
}
