package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * The theme of the skin in use.
 */
public interface ThemeInfo {
    String getThemeID();

    /**
     * The theme's alpha, 0 to 255.
     */
    int getThemeAlaph();
}
