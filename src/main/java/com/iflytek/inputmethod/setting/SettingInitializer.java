/*
 * Keeps two BaseSettings stores: the user's options in the default SharedPreferences and the app's
 * own state in the setting_state file. It offers typed getters and setters over fixed keys. init
 * must run before any method that reads these stores, including those in SettingsStore, because
 * both fields stay null until it does. Every setter passes true as the last argument to
 * BaseSettings.
 */
package com.iflytek.inputmethod.setting;

import android.content.Context;
import android.preference.PreferenceManager;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.util.system.BaseSettings;

/**
 * 设置的初始化：用户在设置界面修改的选项，以及应用自己记录的状态
 */
public class SettingInitializer {

    /**
     * 设置界面所编辑的选项（默认 SharedPreferences）
     */
    static BaseSettings userSettings;

    /**
     * 应用自己记录的状态
     */
    static BaseSettings stateSettings;

    public static void init(Context context) {
        userSettings = new BaseSettings(context, PreferenceManager.getDefaultSharedPreferences(context));
        stateSettings = new BaseSettings(context, context.getSharedPreferences("setting_state", Context.MODE_PRIVATE));
    }

    public static boolean isUpdateDialogShown() {
        return stateSettings.getBoolean("update_dialog_shown", false);
    }

    public static void setUpdateDialogShown(boolean shown) {
        stateSettings.putBoolean("update_dialog_shown", shown, true);
    }

    /**
     * 用户设置：是否使用软键盘，默认使用
     */
    public static boolean isSoftKeyboardEnabled() {
        return userSettings.getBoolean("soft_keyboard_enabled", true);
    }

    public static boolean isWizardCompleted() {
        return stateSettings.getBoolean("wizard_completed", false);
    }

    public static void setWizardCompleted(boolean completed) {
        stateSettings.putBoolean("wizard_completed", completed, true);
    }

    /**
     * 新功能介绍每个版本只显示一次：记录的版本低于 versionCode 时显示；markShown 为 true 时记下本版本
     */
    public static boolean shouldShowNewFeature(int versionCode, boolean markShown) {
        // The stored value is 0 when absent, so every positive version shows once. For example,
        // stored 0 and versionCode 120 gives true; with markShown, 120 is stored and the next call
        // with 120 gives false.
        boolean show = stateSettings.getInt("new_feature_version", 0) < versionCode;
        // The answer is computed before storing, so the call that marks the version still returns
        // true.
        if (markShown) {
            stateSettings.putInt("new_feature_version", versionCode, true);
        }
        return show;
    }

    /**
     * 最近一次试用的皮肤 id，没有时为 null
     */
    public static String getLastTrySkinId() {
        return stateSettings.getString("last_try_skin_id", null);
    }

    public static void setLastTrySkinId(String skinId) {
        stateSettings.putString("last_try_skin_id", skinId, true);
    }

    /**
     * 服务端分配的用户 id，未分配时为 null
     */
    public static String getUserId() {
        AppConfig config = ImeProcessManager.getInstance().getConfig();
        // The user id comes from the process's AppConfig, not from either store, and a missing
        // config gives null.
        return config == null ? null : config.getUid();
    }

    public static int getPandaShowCount() {
        return stateSettings.getInt("panda_show_count", 0);
    }

    public static void setPandaShowCount(int count) {
        stateSettings.putInt("panda_show_count", count, true);
    }
}
