/*
 * Creates one LayoutConfigData per instance and always returns that same object, so changes made
 * through the getter persist.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.entities.LayoutConfigData;

/**
 * 皮肤配置：布局配置（当前键盘类型）
 */
public class ThemeConfig {

    private final LayoutConfigData layoutConfig = new LayoutConfigData();

    public LayoutConfigData getLayoutConfig() {
        return layoutConfig;
    }
}
