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

    /**
     * 开关类设置存为 1（开）或 0（关）
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return qe.a(CH_SETTINGS, key, defValue ? 1 : 0) == 1;
    }

    /**
     * 拼音模糊音规则，按位组合，0 为不用模糊音
     */
    public static int getFuzzyRule() {
        return qe.a(CH_SETTINGS, "setting_fuzzy_rule", 0);
    }

    /**
     * 手写时的手势（如划删）
     */
    public static boolean isHcrGestureEnable() {
        return getBoolean("setting_hcr_gesture_enable", false);
    }

    public static boolean isTraditionalChinese() {
        return getBoolean("setting_traditional_chinese", false);
    }

    /**
     * 双拼方案，0 为全拼
     */
    public static int getShuangpinSetting() {
        return qe.a(CH_SETTINGS, "setting_shuangpin", 0);
    }

    /**
     * 全键盘按键纠错
     */
    public static boolean isQwertyCorrectionEnable() {
        return getBoolean("setting_correction", false);
    }

    /**
     * 表情输入：1 为开
     */
    public static int getEngineEmojiInput() {
        return qe.a(CH_SETTINGS, "settings_emoji_input_key", 0);
    }

    /**
     * 表情联想：1 为开
     */
    public static int getEngineEmojiAssociate() {
        return qe.a(CH_SETTINGS, "settings_emoji_associate_key", 0);
    }

    /**
     * 空格键语音：0 为关
     */
    public static int getSpaceSpeechMode() {
        return qe.a(CH_SETTINGS, "setting_space_speech_key", 0);
    }
}
