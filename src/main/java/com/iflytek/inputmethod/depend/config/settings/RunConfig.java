/*
 * Typed accessors over the run_config channel of ChannelConfig. Booleans are stored as ints, 1 for
 * true with anything else read as false, so getBoolean and setBoolean must be used as a pair for a
 * key. getLong parses a string value, while a few getters read longs through ChannelConfig.getLong
 * directly. isUserLogin and getMusicSkinVolume read from AssistSettings and Settings instead of
 * this channel.
 */
package com.iflytek.inputmethod.depend.config.settings;

import app.ChannelConfig;

/**
 * 运行中记下的状态，存在 run_config 频道
 */
public class RunConfig {

    public static final String CH_RUN_CONFIG = "run_config";

    public static boolean getBoolean(String key, boolean defValue) {
        // Maps the default to 1 or 0 and compares with 1, so a stored 2 or -1 reads as false. When
        // getInt falls back to the default, true becomes 1 and reads back as true.
        return ChannelConfig.getInt(CH_RUN_CONFIG, key, defValue ? 1 : 0) == 1;
    }

    public static void setBoolean(String key, boolean value) {
        ChannelConfig.setInt(CH_RUN_CONFIG, key, value ? 1 : 0);
    }

    public static int getInt(String key, int defValue) {
        return ChannelConfig.getInt(CH_RUN_CONFIG, key, defValue);
    }

    public static void setInt(String key, int value) {
        ChannelConfig.setInt(CH_RUN_CONFIG, key, value);
    }

    /**
     * 启动后的引导界面是否展示语音引导
     */
    public static void setSpeechUseGuideShown(boolean shown) {
        setBoolean("speech_use_guide_shown", shown);
    }

    public static long getLong(String key, long defValue) {
        // Reads the value as a string rather than through ChannelConfig.getLong, so it must be
        // stored as decimal text; "1500" gives 1500.
        String value = ChannelConfig.getString(CH_RUN_CONFIG, key);
        try {
            // A missing value gives defValue. Text that is not a whole number, such as "12.5" or
            // "abc", also gives defValue instead of throwing.
            return value == null ? defValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 有登录用户（助手设置里有用户 id）时为 true
     */
    public static boolean isUserLogin() {
        String userId = AssistSettings.getUserId();
        // An empty user id counts as logged out, the same as null.
        return userId != null && userId.length() > 0;
    }

    /**
     * 菜单里某个通知（按客户端 id）是否点过
     */
    public static boolean isLogoMenuKeyClicked(String clientId) {
        // The key is built by appending the client id, so client "42" uses logo_menu_clicked_42
        // and a null id uses logo_menu_clicked_null.
        return getBoolean("logo_menu_clicked_" + clientId, false);
    }

    public static void setLogoMenuKeyClicked(String clientId) {
        // Only ever stores true; nothing in this class clears the clicked flag.
        setBoolean("logo_menu_clicked_" + clientId, true);
    }

    /**
     * 剪贴板菜单的角标，显示过一次后清掉
     */
    public static boolean isClipboardSuperscriptShow() {
        // Defaults to true, so the badge shows until setIsClipboardSuperscriptShow(false) stores
        // 0.
        return getBoolean("clipboard_superscript_show", true);
    }

    public static void setIsClipboardSuperscriptShow(boolean show) {
        setBoolean("clipboard_superscript_show", show);
    }

    public static boolean isBiuBiuSuperscriptShow() {
        return getBoolean("biubiu_superscript_show", false);
    }

    public static boolean isChatBgSuperscriptShow() {
        return getBoolean("chat_bg_superscript_show", false);
    }

    public static boolean isNoFriendSuperscriptShow() {
        return getBoolean("no_friend_superscript_show", false);
    }

    public static boolean isHandWritePluginClickShowed() {
        return getBoolean("handwrite_plugin_click_showed", false);
    }

    public static boolean isShareClicked() {
        return getBoolean("share_clicked", false);
    }

    public static boolean isAppRecommendClicked() {
        return getBoolean("app_recommend_clicked", false);
    }

    public static boolean isAppGameClicked() {
        return getBoolean("app_game_clicked", false);
    }

    public static boolean isExpressionAddLight() {
        return getBoolean("expression_add_light", false);
    }

    public static int getBiuBiuStatus() {
        // Read as a raw int rather than through getBoolean, so the full stored value is returned.
        return ChannelConfig.getInt(CH_RUN_CONFIG, "biubiu_status", 0);
    }

    public static int getLayoutID() {
        return ChannelConfig.getInt(CH_RUN_CONFIG, "layout_id", 0);
    }

    public static void setLayoutID(int layoutId) {
        ChannelConfig.setInt(CH_RUN_CONFIG, "layout_id", layoutId);
    }

    /**
     * 皮肤按键音的音量 0～1，即按键音设置（0 为关闭）
     */
    public static float getMusicSkinVolume() {
        // Nothing is stored in run_config here. This delegates to Settings, so changing the key
        // sound volume setting changes this value too.
        return Settings.getKeySoundVolume();
    }

    public static int getShowSpeechSettingSuperscript() {
        return ChannelConfig.getInt(CH_RUN_CONFIG, "show_speech_setting_superscript", 0);
    }

    /**
     * 待取的反馈回复，没有时为空
     */
    public static String getFeedbackFetchId() {
        return ChannelConfig.getString(CH_RUN_CONFIG, "feedback_fetch_id");
    }

    /**
     * 1 while the keyboard watches the clipboard.
     */
    public static int getClipboardStatus() {
        return ChannelConfig.getInt(CH_RUN_CONFIG, "clipboard_status", 1);
    }

    /**
     * The clipboard history's row count at the last read.
     */
    public static int getClipboardQuerySum() {
        return ChannelConfig.getInt(CH_RUN_CONFIG, "clipboard_query_sum", 0);
    }

    public static void setClipboardQuerySum(int sum) {
        ChannelConfig.setInt(CH_RUN_CONFIG, "clipboard_query_sum", sum);
    }

    /**
     * 隐私政策里同意的权限名，逗号分隔，没有时为 null
     */
    public static String getPrivacyPolicyPermission() {
        return ChannelConfig.getString(CH_RUN_CONFIG, "privacy_policy_permission");
    }

    /**
     * 开始记录编辑区运营点击的时间
     */
    public static long getEditSettingVersionStartMills() {
        // Uses ChannelConfig.getLong directly, unlike getLong above, so this key is read as a
        // native long rather than parsed from text.
        return ChannelConfig.getLong(CH_RUN_CONFIG, "edit_setting_version_start_mills", 0L);
    }

    /**
     * 编辑区运营的点击时间戳，逗号分隔，没有时为 null
     */
    public static String getEditClickMills() {
        return ChannelConfig.getString(CH_RUN_CONFIG, "edit_click_mills");
    }

    /**
     * 上次搜索建议触发展示的时间
     */
    public static long getLastSearchSugTriggerShowTime() {
        return ChannelConfig.getLong(CH_RUN_CONFIG, "last_search_sug_trigger_show_time", 0L);
    }

    /**
     * 上次搜索建议结束展示的时间
     */
    public static long getLastSearchSugEndTime() {
        return ChannelConfig.getLong(CH_RUN_CONFIG, "last_search_sug_end_time", 0L);
    }

    /**
     * 当天搜索建议触发展示的次数
     */
    public static int getSearchSugTriggerShowTimesThisDay() {
        // The counter is returned as stored; nothing in this class resets it when the day changes.
        return ChannelConfig.getInt(CH_RUN_CONFIG, "search_sug_trigger_show_times_this_day", 0);
    }

    public static void setSearchSugTriggerShowTimesThisDay(int times) {
        ChannelConfig.setInt(CH_RUN_CONFIG, "search_sug_trigger_show_times_this_day", times);
    }
}
