/*
 * Keeps layout choices in two parts. validateLayoutSetId maps any layout set id outside the
 * built-in list to 0. The keyboard type is read from and written straight to Settings, and no copy
 * is held here.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * 布局配置：当前键盘类型（存在设置里，默认 0）；程序带的布局组是 0（标准）和 2
 */
public class LayoutConfigData {

    private static final int[] LAYOUT_SET_IDS = {0, 2};

    /**
     * 不认识的布局组换成标准布局组 0
     */
    public static int validateLayoutSetId(int layoutSetId) {
        for (int id : LAYOUT_SET_IDS) {
            if (id == layoutSetId) {
                return layoutSetId;
            }
        }
        // An id that matches no entry, such as 5, falls through the loop and gets the first entry,
        // 0.
        return LAYOUT_SET_IDS[0];
    }

    public int getKeyboardType() {
        return Settings.getKeyboardType();
    }

    public void setKeyboardType(int keyboardType) {
        Settings.setKeyboardType(keyboardType);
    }
}
