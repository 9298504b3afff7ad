/*
 * Declares the string keys and int codes shared through StateConfig, which implements this
 * interface, so each constant is also reachable as a StateConfig member.
 */
package com.iflytek.inputmethod.depend.config.stateconfig;

/**
 * Keys are compared as plain strings, so two constants with the same text would address the same
 * stored entry; every key here has its own text.
 */
public interface StateConfigConstants {

    /**
     * 硬键盘
     */
    int KEYBOARD_TYPE_HARD_KEYBOARD = 0x01;
    /**
     * 软键盘
     */
    int KEYBOARD_TYPE_SOFT_KEYBOARD = 0x00;
    /**
     * 未定义
     */
    int KEYBOARD_TYPE_UNDEFINE_KEYBOARD = 0x02;

    String INT_KEYBOARD_TYPE = "int_keyboard_type";

    /**
     * 9键硬键盘
     */
    int SUB_KEYBOARD_TYPE_HARD_KEYBOARD_9 = 0x00;
    /**
     * 26键硬键盘（全键盘）
     */
    int SUB_KEYBOARD_TYPE_HARD_KEYBOARD_26 = 0x01;

    /**
     * The sub-keyboard codes reuse 0 and 1, the same numbers as the soft and hard keyboard codes
     * above, so a bare int does not show which of the two sets it belongs to.
     */
    String INT_SUB_KEYBOARD_TYPE = "int_sub_keyboard_type";

    /**
     * 切换布局
     */
    String INT_INPUT_LAYOUT = "int_input_layout";

    String STR_SKIN_THEME_ID = "str_skin_theme_id";

    String BOOL_SWITCH_FLOAT_MODE = "bool_switch_float_mode";

    String BOOL_SWITCH_DARK_MODE = "bool_switch_dark_mode";

    String BOOL_SWITCH_MAGIC_KEYBOARD = "bool_switch_magic_keyboard";

    String INT_STYLE_INPUT_DISPLAY = "int_style_input_display";

    String INT_PX_KEYBOARD_DISPLAY_WIDTH = "int_keyboard_display_width";

    String INT_PX_KEYBOARD_DISPLAY_HEIGHT = "int_keyboard_display_height";

    /**
     * 键盘背景色
     */
    String INT_COLOR_KEYBOARD_BG = "int_color_keyboard_bg";

    /**
     * 操作状态-正常候选颜色
     */
    String INT_COLOR_NORMAL_CAND_TEXT = "int_color_normal_cand_text";

    /**
     * 操作状态-正常候选拼音颜色
     */
    String INT_COLOR_SUB_CAND_TEXT = "int_color_sub_cand_text";

    /**
     * 操作状态-正常首选颜色
     */
    String INT_COLOR_FIRST_CAND_TEXT = "int_color_first_cand_text";

    /**
     * 全局性状态-输入状态
     */
    String INT_INPUT_STATE = "int_input_state";

    /**
     * 全局性状态-悬浮条横竖屏
     */
    String BOOL_SCREEN_LANDSCAPE = "bool_screen_landscape";

    /**
     * 全局性状态-enter键动作
     */
    String INT_INPUT_ENTER_ACTION = "int_input_enter_action";

    /**
     * 无动作
     */
    int ENTER_ACTION_NONE = -1;

    /**
     * 全局性状态-当前键盘面板信息
     */
    String INT_INPUT_PANNEL = "int_input_pannel";

    /**
     * AiButton是否有焦点
     */
    String BOOL_AI_BUTTON_NEED_FOCUS = "bool_ai_button_need_focus";

    /**
     * AiButton选中icon
     */
    String INT_AI_BUTTON_SELECT_ID = "int_ai_button_select_id";

    /**
     * The seven module ids cover 0 to 6 with no gap and no repeats, so a further id needs a number
     * outside that range to stay distinct.
     */
    int AI_BUTTON_MODULE_ID_NONE = 0;

    int AI_BUTTON_MODULE_ID_SEARCH = 1;

    int AI_BUTTON_MODULE_ID_DOUTU = 2;

    int AI_BUTTON_MODULE_ID_BIUBIU = 3;

    int AI_BUTTON_MODULE_ID_CHATPOP = 4;

    int AI_BUTTON_MODULE_ID_ACTIVITY = 5;

    int AI_BUTTON_MODULE_ID_E_BUSINESS = 6;
}
