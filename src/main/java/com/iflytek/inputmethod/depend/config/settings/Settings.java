package com.iflytek.inputmethod.depend.config.settings;

import app.qe;

/**
 * 用户设置，存在 settings 频道
 */
public class Settings {

    public static final String CH_SETTINGS = "settings";

    /**
     * 语音键盘模式：开启时语音输入方式为 11，否则为 2
     */
    public static boolean isSpeechKeyboardMode() {
        return qe.a(CH_SETTINGS, "speech_keyboard_mode", 0) == 1;
    }

    /**
     * 硬键盘按住 Ctrl 时 A/C/V/X 交给系统，默认开
     */
    public static boolean isHardKeyShortcutEnabled() {
        return qe.a(CH_SETTINGS, "hardkey_shortcut", 1) == 1;
    }

    /**
     * 硬键盘的删除键交给系统，默认关（由输入法删除）
     */
    public static boolean isHardKeySystemDeleteEnabled() {
        return qe.a(CH_SETTINGS, "hardkey_system_delete", 0) == 1;
    }

    /**
     * 按键音音量 0～1，0 为关闭（默认）
     */
    public static float getKeySoundVolume() {
        return qe.a(CH_SETTINGS, "key_sound_volume", 0) / 100f;
    }
}
