package com.iflytek.inputmethod.setting;

/**
 * The settings tab frame, as its pages see it.
 */
public interface SettingTabHost {
}
