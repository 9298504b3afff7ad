/*
 * The constructor wraps a SettingsChangeListener, given this host, in one OnConfigListener that
 * lasts as long as the host. register and unregister pass that same instance to ChannelConfig on
 * the settings channel, so unregister removes exactly what register added.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * 主组件的设置监听：登记后，设置频道里任一项有变，整套输入设置都交给解码引擎
 */
public class ConfigHost {
    final BundleActivatorImpl activator;
    private final OnConfigListener settingsListener;

    public ConfigHost(BundleActivatorImpl activator) {
        this.activator = activator;
        settingsListener = new OnConfigListener(new SettingsChangeListener(this));
    }

    public void register() {
        ChannelConfig.registerListener(Settings.CH_SETTINGS, null, settingsListener);
    }

    public void unregister() {
        ChannelConfig.unregisterListener(Settings.CH_SETTINGS, settingsListener);
    }
}
