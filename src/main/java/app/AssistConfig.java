package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The assist bundle's config values by key, kept in the "assist_config" preferences.
 */
public class AssistConfig {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("assist_config", Context.MODE_PRIVATE);
    }

    /**
     * The value stored under the key, 0 before init or when none is stored.
     */
    public static int getValue(String key) {
        SharedPreferences preferences = sPreferences;
        return preferences == null ? 0 : preferences.getInt(key, 0);
    }

    public static String getString(String key) {
        SharedPreferences preferences = sPreferences;
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static void setValue(String key, int value, boolean save) {
        SharedPreferences preferences = sPreferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit().putInt(key, value);
            if (save) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }
}
