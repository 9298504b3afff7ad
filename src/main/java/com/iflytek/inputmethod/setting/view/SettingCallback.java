package com.iflytek.inputmethod.setting.view;

/**
 * The screen that hosts the settings pages.
 */
public interface SettingCallback extends TabHost {
}
