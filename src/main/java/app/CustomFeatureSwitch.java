package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The custom keyboard (sizes and alpha the user sets).
 */
public class CustomFeatureSwitch {

    public static boolean isEnabled() {
        return Settings.getBoolean("custom_feature_enable", false);
    }
}
