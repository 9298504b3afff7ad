/*
 * Reads the user options store that SettingInitializer.init sets up, and can reset that store to
 * defaults.
 */
package com.iflytek.inputmethod.setting;

/**
 * 设置界面所编辑的选项
 */
public class SettingsStore {

    /**
     * 清除用户修改过的选项，全部回到默认值
     */
    public static void restoreDefaults() {
        // Clears every key in the user options store and commits at once. The getters then return
        // their defaults, for example 0 for the three engine parameters.
        SettingInitializer.userSettings.getEditor().clear().commit();
    }

    public static int getFirstEngineParam() {
        return SettingInitializer.userSettings.getInt("engine_param_first", 0);
    }

    public static int getSecondEngineParam() {
        return SettingInitializer.userSettings.getInt("engine_param_second", 0);
    }

    public static int getThirdEngineParam() {
        return SettingInitializer.userSettings.getInt("engine_param_third", 0);
    }
}
