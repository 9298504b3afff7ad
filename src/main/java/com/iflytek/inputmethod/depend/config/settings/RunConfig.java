package com.iflytek.inputmethod.depend.config.settings;

import app.qe;

/**
 * 运行中记下的状态，存在 run_config 频道
 */
public class RunConfig {

    public static final String CH_RUN_CONFIG = "run_config";

    public static boolean getBoolean(String key, boolean defValue) {
        return qe.a(CH_RUN_CONFIG, key, defValue ? 1 : 0) == 1;
    }

    public static void setBoolean(String key, boolean value) {
        qe.b(CH_RUN_CONFIG, key, value ? 1 : 0);
    }

    /**
     * 菜单里某个通知（按客户端 id）是否点过
     */
    public static boolean isLogoMenuKeyClicked(String clientId) {
        return getBoolean("logo_menu_clicked_" + clientId, false);
    }

    public static void setLogoMenuKeyClicked(String clientId) {
        setBoolean("logo_menu_clicked_" + clientId, true);
    }

    /**
     * 剪贴板菜单的角标，显示过一次后清掉
     */
    public static boolean isClipboardSuperscriptShow() {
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
        return qe.a(CH_RUN_CONFIG, "biubiu_status", 0);
    }

    public static int getLayoutID() {
        return qe.a(CH_RUN_CONFIG, "layout_id", 0);
    }

    public static int getShowSpeechSettingSuperscript() {
        return qe.a(CH_RUN_CONFIG, "show_speech_setting_superscript", 0);
    }

    /**
     * 待取的反馈回复，没有时为空
     */
    public static String getFeedbackFetchId() {
        return qe.e(CH_RUN_CONFIG, "feedback_fetch_id");
    }

    /**
     * 1 while the keyboard watches the clipboard.
     */
    public static int getClipboardStatus() {
        return qe.a(CH_RUN_CONFIG, "clipboard_status", 1);
    }

    /**
     * The clipboard history's row count at the last read.
     */
    public static int getClipboardQuerySum() {
        return qe.a(CH_RUN_CONFIG, "clipboard_query_sum", 0);
    }

    public static void setClipboardQuerySum(int sum) {
        qe.b(CH_RUN_CONFIG, "clipboard_query_sum", sum);
    }
}
