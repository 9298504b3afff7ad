/*
 * Typed accessors over the settings channel of ChannelConfig. Switches are stored as ints and read
 * as true only when equal to 1, through getBoolean or an inline comparison; other settings return
 * the raw int, float or string. getKeySoundVolume scales a stored integer into a float, and
 * contains detects presence by passing Integer.MIN_VALUE as a sentinel default. setTheme writes
 * two keys that getThemeId and getThemePath read back separately.
 */
package com.iflytek.inputmethod.depend.config.settings;

import app.ChannelConfig;

/**
 * 用户设置，存在 settings 频道
 */
public class Settings {

    public static final String CH_SETTINGS = "settings";

    /**
     * 语音键盘模式：开启时语音输入方式为 11，否则为 2
     */
    public static boolean isSpeechKeyboardMode() {
        // Compares with 1, so only a stored 1 turns the mode on; 0, 2 or any other value reads as
        // off.
        return ChannelConfig.getInt(CH_SETTINGS, "speech_keyboard_mode", 0) == 1;
    }

    /**
     * 硬键盘按住 Ctrl 时 A/C/V/X 交给系统，默认开
     */
    public static boolean isHardKeyShortcutEnabled() {
        return ChannelConfig.getInt(CH_SETTINGS, "hardkey_shortcut", 1) == 1;
    }

    /**
     * 硬键盘的删除键交给系统，默认关（由输入法删除）
     */
    public static boolean isHardKeySystemDeleteEnabled() {
        return ChannelConfig.getInt(CH_SETTINGS, "hardkey_system_delete", 0) == 1;
    }

    /**
     * 按键音音量 0～1，0 为关闭（默认）
     */
    public static float getKeySoundVolume() {
        // Dividing by 100f maps the stored int into the 0 to 1 range: 40 gives 0.4f and 100 gives
        // 1.0f. A value above 100 gives more than 1.
        return ChannelConfig.getInt(CH_SETTINGS, "key_sound_volume", 0) / 100f;
    }

    /**
     * 开关类设置存为 1（开）或 0（关）
     */
    public static boolean getBoolean(String key, boolean defValue) {
        // defValue is mapped to 1 or 0 before the lookup, so when getInt falls back to the
        // default, true reads back as true.
        return ChannelConfig.getInt(CH_SETTINGS, key, defValue ? 1 : 0) == 1;
    }

    /**
     * 拼音模糊音规则，按位组合，0 为不用模糊音
     */
    public static int getFuzzyRule() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_fuzzy_rule", 0);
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
        return ChannelConfig.getInt(CH_SETTINGS, "setting_shuangpin", 0);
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
        return ChannelConfig.getInt(CH_SETTINGS, "settings_emoji_input_key", 0);
    }

    /**
     * 表情联想：1 为开
     */
    public static int getEngineEmojiAssociate() {
        return ChannelConfig.getInt(CH_SETTINGS, "settings_emoji_associate_key", 0);
    }

    /**
     * 空格键语音：0 为关
     */
    public static int getSpaceSpeechMode() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_space_speech_key", 0);
    }

    /**
     * 输入显示样式：0 为默认，其它时键盘高度按固定比例缩小
     */
    public static int getInputDisplayStyle() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_input_display_style", 0);
    }

    /**
     * 键盘高度，为相对默认高度的百分比变化；custom 为自定义键盘时另存的高度
     */
    public static int getPortKeyboardHeight(boolean custom) {
        // custom picks which key is read. getPortKeyboardHeight(true) reads
        // setting_custom_port_keyboard_height and false reads setting_port_keyboard_height, each
        // defaulting to 0, meaning no change from the default height.
        return ChannelConfig.getInt(CH_SETTINGS, custom ? "setting_custom_port_keyboard_height" : "setting_port_keyboard_height", 0);
    }

    public static int getLandKeyboardHeight(boolean custom) {
        // Same key choice as the portrait getter, applied to the landscape keys.
        return ChannelConfig.getInt(CH_SETTINGS, custom ? "setting_custom_land_keyboard_height" : "setting_land_keyboard_height", 0);
    }

    /**
     * 悬浮键盘宽度，为相对默认宽度的百分比变化
     */
    public static int getPortFloatKeyboardWidth() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_port_float_keyboard_width", 0);
    }

    public static int getLandFloatKeyboardWidth() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_land_float_keyboard_width", 0);
    }

    public static boolean isTextTranslateOn() {
        return getBoolean("setting_text_translate_on", false);
    }

    public static boolean isTextTranslateEnabled() {
        return getBoolean("setting_text_translate_enable", false);
    }

    public static boolean isNoticeAdRedPacketEnable() {
        return getBoolean("setting_notice_ad_red_packet", false);
    }

    public static boolean isNightModeEnable() {
        return getBoolean("setting_night_mode", false);
    }

    /**
     * 当前字体，没有启用字体时为空
     */
    public static String getCurrentEnabledFontId() {
        return ChannelConfig.getString(CH_SETTINGS, "setting_current_font_id");
    }

    public static int getSpeechBoardIconClickTimes() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_speech_board_icon_click_times", 0);
    }

    public static void setBoolean(String key, boolean value) {
        // Writes 1 or 0, matching what getBoolean and the inline comparisons with 1 read back.
        ChannelConfig.setInt(CH_SETTINGS, key, value ? 1 : 0);
    }

    public static int getInt(String key, int defValue) {
        return ChannelConfig.getInt(CH_SETTINGS, key, defValue);
    }

    public static void setInt(String key, int value) {
        ChannelConfig.setInt(CH_SETTINGS, key, value);
    }

    public static boolean isClipBoardCandidateShow() {
        // Defaults to true, so the clipboard candidate shows until
        // setClipBoardCandidateShow(false) stores 0.
        return getBoolean("setting_clipboard_candidate_show", true);
    }

    public static void setClipBoardCandidateShow(boolean show) {
        setBoolean("setting_clipboard_candidate_show", show);
    }

    public static boolean showClipboardCandidateTranslate() {
        // Also defaults to true when getInt falls back to the default.
        return getBoolean("setting_clipboard_candidate_translate", true);
    }

    public static boolean contains(String key) {
        // Integer.MIN_VALUE is the sentinel default, and a result equal to it counts as absent. A
        // key that really stores Integer.MIN_VALUE therefore also reports false.
        return ChannelConfig.getInt(CH_SETTINGS, key, Integer.MIN_VALUE) != Integer.MIN_VALUE;
    }

    /**
     * 语音多候选开关
     */
    public static boolean isSpeechMultiCanidateMode() {
        return getBoolean("key_speech_candidate_switch", false);
    }

    /**
     * 语音边说边出字：1 开，0 关，-1 按服务端配置（默认）
     */
    public static int getSpeechProgressiveEnable() {
        // A raw int is returned because getBoolean would fold -1 and 0 together as false and lose
        // the server-controlled case.
        return ChannelConfig.getInt(CH_SETTINGS, "speech_progressive_enable", -1);
    }

    public static boolean isMagicKeyboardOn() {
        return getBoolean("magic_keyboard_on", false);
    }

    /**
     * 当前键盘类型（布局组里的键盘），默认 0
     */
    public static int getKeyboardType() {
        return ChannelConfig.getInt(CH_SETTINGS, "setting_keyboard_type", 0);
    }

    public static void setKeyboardType(int keyboardType) {
        ChannelConfig.setInt(CH_SETTINGS, "setting_keyboard_type", keyboardType);
    }

    public static void setEnglishDictOn(boolean on) {
        // Stores 1 or 0 directly, the same encoding that getBoolean reads for
        // setting_english_dict_on.
        ChannelConfig.setInt(CH_SETTINGS, "setting_english_dict_on", on ? 1 : 0);
    }

    /**
     * 删掉了的内置主题 id，以逗号分开
     */
    public static String getDeletedAssetsThemes() {
        return ChannelConfig.getString(CH_SETTINGS, "setting_deleted_assets_themes");
    }

    public static void setDeletedAssetsThemes(String themeIds) {
        // Stores the string exactly as given, so the caller must join theme ids with commas
        // itself.
        ChannelConfig.setString(CH_SETTINGS, "setting_deleted_assets_themes", themeIds);
    }

    /**
     * 启用的主题 id 与主题文件（内置主题没有文件）
     */
    public static String getThemeId() {
        return ChannelConfig.getString(CH_SETTINGS, "theme_id");
    }

    public static String getThemePath() {
        return ChannelConfig.getString(CH_SETTINGS, "setting_theme_path");
    }

    public static void setTheme(String themeId, String path) {
        // Writes theme_id and then setting_theme_path as two separate calls; getThemeId and
        // getThemePath read them back independently.
        ChannelConfig.setString(CH_SETTINGS, "theme_id", themeId);
        ChannelConfig.setString(CH_SETTINGS, "setting_theme_path", path);
    }
}
