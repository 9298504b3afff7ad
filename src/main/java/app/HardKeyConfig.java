/*
 * Reads the two hard-keyboard switches from Settings on every call, so a change applies without
 * reloading.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * 硬键盘的设置
 */
public class HardKeyConfig {

    /**
     * 按住 Ctrl 的 A/C/V/X 交给系统
     */
    public boolean isEnabled() {
        return Settings.isHardKeyShortcutEnabled();
    }

    /**
     * 删除键交给系统
     */
    public boolean isSystemDeleteEnabled() {
        return Settings.isHardKeySystemDeleteEnabled();
    }
}
