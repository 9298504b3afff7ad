/*
 * Answers layout and mixed-input questions for the main bundle from shared state: the current
 * layout comes from the process's ImeStateManager, LAYOUTS maps layout values to positions, and
 * the mixed English switch falls back to the server config.
 */
package com.iflytek.inputmethod.main;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.state.ImeStateManager;

/**
 * 主组件看到的输入设置：键盘当前的布局，以及不单由一项设置决定的开关
 */
public class InputSettings {

    /**
     * 键盘有的布局：0 为拼音与数字，3 为逐字母（abc）
     */
    private static final int[] LAYOUTS = {0, ImeStateManager.LAYOUT_ABC};

    public int getCurrentLayout() {
        return ImeProcessManager.getInstance().getImeStateManager().getMode(ImeStateManager.MODE_LAYOUT);
    }

    /**
     * 键盘没有的布局为 -1
     */
    public int getLayoutIndex(int layout) {
        // Returns the position of layout in LAYOUTS, e.g. 0 gives 0 and ImeStateManager.LAYOUT_ABC
        // gives 1.
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layout) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 中英混输：用户设过的为准，没设过时按服务端配置 010111（1 为开）
     */
    public boolean isMixEnglishInputEnable() {
        return Settings.getBoolean("setting_mix_input_enable", BlcConfig.getConfigValue("010111") == 1);
    }
}
