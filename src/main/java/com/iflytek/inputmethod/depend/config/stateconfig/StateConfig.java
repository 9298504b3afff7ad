/*
 * Wraps the "state_config" channel of ChannelConfig in static typed getters and setters, so
 * callers pass only a key, most of them from StateConfigConstants, which the class implements.
 * Each listener is wrapped in an OnConfigListener before registration. The wrapper is kept in a
 * shared synchronized map so that unregistering can hand ChannelConfig the same object it was
 * given.
 */
package com.iflytek.inputmethod.depend.config.stateconfig;

import android.text.TextUtils;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateConfig implements StateConfigConstants {

    public static final String CH_STATE_CONFIG = "state_config";
    public static final String STATE_CONFIG_FILE_NAME = CH_STATE_CONFIG + ".xml";

    /**
     * Maps each caller's listener to the wrapper registered for it; without this map
     * unregisterDataListener could not find the object ChannelConfig holds.
     */
    private static final Map<OnOutConfigListener, OnConfigListener> sRunConfigListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * A null listener is ignored. A second call with the same listener maps it to a new wrapper,
     * and unregistering then passes only that newest wrapper to ChannelConfig.
     */
    public static void registerDataListener(List<String> list, OnOutConfigListener outConfigListener) {
        if (outConfigListener != null) {
            OnConfigListener configListener = new OnConfigListener(outConfigListener);
            sRunConfigListenerMap.put(outConfigListener, configListener);
            ChannelConfig.registerListener(CH_STATE_CONFIG, list, configListener);
        }
    }

    /**
     * Does nothing for a null listener or for one that has no wrapper in the map.
     */
    public static void unregisterDataListener(OnOutConfigListener outConfigListener) {
        if (outConfigListener != null) {
            OnConfigListener configListener = sRunConfigListenerMap.get(outConfigListener);
            if (configListener != null) {
                sRunConfigListenerMap.remove(outConfigListener);
                ChannelConfig.unregisterListener(CH_STATE_CONFIG, configListener);
            }
        }
    }


    public static boolean contains(String key) {
        return ChannelConfig.contains(CH_STATE_CONFIG, key);
    }

    public static void remove(String key) {
        ChannelConfig.remove(CH_STATE_CONFIG, key);
    }

    public static String getString(String key) {
        return ChannelConfig.getString(CH_STATE_CONFIG, key, null);
    }

    public static String getString(String key, String defVaule) {
        return ChannelConfig.getString(CH_STATE_CONFIG, key, defVaule);
    }

    public static boolean getBoolean(String key) {
        return ChannelConfig.getBoolean(CH_STATE_CONFIG, key, false);
    }

    public static boolean getBoolean(String key, boolean defVaule) {
        return ChannelConfig.getBoolean(CH_STATE_CONFIG, key, defVaule);
    }

    public static int getInt(String key, int defVaule) {
        return ChannelConfig.getInt(CH_STATE_CONFIG, key, defVaule);
    }

    public static float getFloat(String key, float defVaule) {
        return ChannelConfig.getFloat(CH_STATE_CONFIG, key, defVaule);
    }

    public static long getLong(String key, long defVaule) {
        return ChannelConfig.getLong(CH_STATE_CONFIG, key, defVaule);
    }

    public static void setString(String key, String value) {
        String preValue = getString(key);
        // Writes when the stored value is null or empty or differs from value. For example, a
        // stored "a" with value "a" is skipped, but a stored "" with value "" is written again.
        if (TextUtils.isEmpty(preValue) || !TextUtils.equals(preValue, value)) {
            ChannelConfig.setString(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setBoolean(String key, boolean value) {
        // The write is skipped only when the key already holds the value.
        boolean preValue = getBoolean(key);
        // An absent key reads as false, so setting false on a missing key is written only because
        // of the contains check.
        if (preValue != value || !contains(key)) {
            ChannelConfig.setBoolean(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setInt(String key, int value) {
        // The write is skipped only when the key already holds the value.
        int preValue = getInt(key, -100);
        // -100 is only the fallback for a missing key. With the key absent and value -100,
        // preValue equals value, but contains still forces the write.
        if (value != preValue || !contains(key)) {
            ChannelConfig.setInt(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setFloat(String key, float value) {
        // Unlike the other setters, this writes every time without comparing against the stored
        // value.
        ChannelConfig.setFloat(CH_STATE_CONFIG, key, value);
    }

    public static void setLong(String key, long value) {
        // The write is skipped only when the key already holds the value.
        long preValue = getLong(key, -100L);
        if (value != preValue || !contains(key)) {
            ChannelConfig.setLong(CH_STATE_CONFIG, key, value);
        }
    }
}
