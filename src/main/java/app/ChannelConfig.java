/*
 * Wraps per-channel SharedPreferences in static getters and setters. Each call opens the channel's
 * file by name from the application context that init stores, so a call before init fails on a
 * null context. Writes use apply and return before the data reaches disk. Each registered
 * OnConfigListener is wrapped in a preferences listener, and both the wrapper and its channel are
 * kept in two static maps so unregistering finds the right file even if another channel name is
 * passed.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程共享的分频道配置存储：每个频道是一个 SharedPreferences 文件。init 在进程启动时调用
 */
public class ChannelConfig {

    /**
     * Only the application context is kept, so this static field holds no activity.
     */
    private static Context sContext;

    /**
     * SharedPreferences 只弱引用它的监听者，这里持住，直到注销
     */
    private static final Map<OnConfigListener, SharedPreferences.OnSharedPreferenceChangeListener> sConfigListeners =
            new HashMap<OnConfigListener, SharedPreferences.OnSharedPreferenceChangeListener>();

    /**
     * 每个监听登记所在的频道
     */
    private static final Map<OnConfigListener, String> sConfigChannels = new HashMap<OnConfigListener, String>();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences channel(String channel) {
        return sContext.getSharedPreferences(channel, Context.MODE_PRIVATE);
    }

    /**
     * 读字符串，没有时为 null
     */
    public static String getString(String channel, String key) {
        return channel(channel).getString(key, null);
    }

    /**
     * 写字符串
     */
    public static void setString(String channel, String key, String value) {
        // apply writes to disk in the background; a read in the same process right after already
        // sees the new value.
        channel(channel).edit().putString(key, value).apply();
    }

    /**
     * 读整数，没有时为 defValue
     */
    public static int getInt(String channel, String key, int defValue) {
        return channel(channel).getInt(key, defValue);
    }

    /**
     * 写整数
     */
    public static void setInt(String channel, String key, int value) {
        channel(channel).edit().putInt(key, value).apply();
    }

    public static String getString(String channel, String key, String defValue) {
        return channel(channel).getString(key, defValue);
    }

    public static boolean getBoolean(String channel, String key, boolean defValue) {
        return channel(channel).getBoolean(key, defValue);
    }

    public static float getFloat(String channel, String key, float defValue) {
        return channel(channel).getFloat(key, defValue);
    }

    public static long getLong(String channel, String key, long defValue) {
        return channel(channel).getLong(key, defValue);
    }

    public static void setBoolean(String channel, String key, boolean value) {
        channel(channel).edit().putBoolean(key, value).apply();
    }

    public static void setFloat(String channel, String key, float value) {
        channel(channel).edit().putFloat(key, value).apply();
    }

    public static void setLong(String channel, String key, long value) {
        channel(channel).edit().putLong(key, value).apply();
    }

    public static boolean contains(String channel, String key) {
        return channel(channel).contains(key);
    }

    public static void remove(String channel, String key) {
        channel(channel).edit().remove(key).apply();
    }

    /**
     * 登记频道的监听：keys 为 null 时频道里任一项有变都告诉它，否则只告诉这些项的变化
     */
    public static synchronized void registerListener(final String channel, final List<String> keys, final OnConfigListener listener) {
        // Registering again first removes the listener's earlier wrapper, so each listener has at
        // most one wrapper and can move to another channel.
        unregisterListener(channel, listener);
        SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                        // A null key passes the key filter and is reported with false as the third
                        // argument.
                        if (keys == null || key == null || keys.contains(key)) {
                            // The third argument tells whether the key still exists, so a removal
                            // reports false. For example, remove(ch, "a") with keys ["a"] calls
                            // onChanged(ch, "a", false).
                            listener.onChanged(channel, key, key != null && prefs.contains(key));
                        }
                    }
                };
        sConfigListeners.put(listener, prefsListener);
        sConfigChannels.put(listener, channel);
        channel(channel).registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * 注销频道的监听，没登记过的不处理
     */
    public static synchronized void unregisterListener(String channel, OnConfigListener listener) {
        // The channel recorded at registration takes precedence over the argument, so passing
        // another channel still unregisters from the file the listener was put on.
        SharedPreferences.OnSharedPreferenceChangeListener prefsListener = sConfigListeners.remove(listener);
        String registeredChannel = sConfigChannels.remove(listener);
        if (prefsListener != null) {
            channel(registeredChannel != null ? registeredChannel : channel)
                    .unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
    }
}
