/*
 * Ids of the two built-in default themes.
 */
package com.iflytek.inputmethod.depend.input.skin.constants;

/**
 * 内置主题：白色与黑色两套默认主题，不需要主题文件
 */
public class SkinConstants {

    public static final String DEFAULT_WHITE_SKIN = "default_white";
    public static final String DEFAULT_BLACK_SKIN = "default_black";

    /**
     * A null id returns false, because equals is called on the constants.
     */
    public static boolean isNewerDefaultWhiteBlackSkin(String themeId) {
        return DEFAULT_WHITE_SKIN.equals(themeId) || DEFAULT_BLACK_SKIN.equals(themeId);
    }
}
