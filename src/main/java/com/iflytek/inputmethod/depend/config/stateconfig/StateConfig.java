package com.iflytek.inputmethod.depend.config.stateconfig;

import android.text.TextUtils;

import app.qe;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static access to the "state_config" channel; every method passes CH_STATE_CONFIG, so all reads
 * and writes share one store.
 */
public class StateConfig implements StateConfigConstants {

    public static final String CH_STATE_CONFIG = "state_config";
    public static final String STATE_CONFIG_FILE_NAME = CH_STATE_CONFIG + ".xml";

    /**
     * Maps each outside listener to the wrapper made for it, so that unregister can pass the same
     * wrapper back. The map is synchronized so that register and unregister calls made at the same
     * time don't corrupt it.
     */
    private static final Map<OnOutConfigListener, OnConfigListener> sRunConfigListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * A null listener is ignored. Registering the same listener twice replaces its stored wrapper,
     * so a later unregister removes only the newer wrapper.
     */
    public static void registerDataListener(List<String> list, OnOutConfigListener outConfigListener) {
        if (outConfigListener != null) {
            OnConfigListener configListener = new OnConfigListener(outConfigListener);
            sRunConfigListenerMap.put(outConfigListener, configListener);
            qe.a(CH_STATE_CONFIG, list, configListener);
        }
    }

    public static void unregisterDataListener(OnOutConfigListener outConfigListener) {
        if (outConfigListener != null) {
            // Only a listener registered here can be removed; an unknown or null listener does
            // nothing.
            OnConfigListener configListener = sRunConfigListenerMap.get(outConfigListener);
            if (configListener != null) {
                sRunConfigListenerMap.remove(outConfigListener);
                qe.a(CH_STATE_CONFIG, configListener);
            }
        }
    }


    public static boolean contains(String key) {
        return qe.g(CH_STATE_CONFIG, key);
    }

    public static void remove(String key) {
        qe.a(CH_STATE_CONFIG, key);
    }

    public static String getString(String key) {
        return qe.b(CH_STATE_CONFIG, key, null);
    }

    public static String getString(String key, String defVaule) {
        return qe.b(CH_STATE_CONFIG, key, defVaule);
    }

    public static boolean getBoolean(String key) {
        return qe.a(CH_STATE_CONFIG, key, false);
    }

    public static boolean getBoolean(String key, boolean defVaule) {
        return qe.a(CH_STATE_CONFIG, key, defVaule);
    }

    public static int getInt(String key, int defVaule) {
        return qe.a(CH_STATE_CONFIG, key, defVaule);
    }

    public static float getFloat(String key, float defVaule) {
        return qe.a(CH_STATE_CONFIG, key, defVaule);
    }

    public static long getLong(String key, long defVaule) {
        return qe.a(CH_STATE_CONFIG, key, defVaule);
    }

    public static void setString(String key, String value) {
        // The write is skipped when the stored value already equals the new one. A missing or
        // empty previous value always leads to a write.
        String preValue = getString(key);
        if (TextUtils.isEmpty(preValue) || !TextUtils.equals(preValue, value)) {
            qe.c(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setBoolean(String key, boolean value) {
        // The write is skipped only when the key already holds the value.
        boolean preValue = getBoolean(key);
        if (preValue != value || !contains(key)) {
            qe.b(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setInt(String key, int value) {
        // The write is skipped only when the key already holds the value.
        int preValue = getInt(key, -100);
        if (value != preValue || !contains(key)) {
            qe.b(CH_STATE_CONFIG, key, value);
        }
    }

    public static void setFloat(String key, float value) {
        qe.b(CH_STATE_CONFIG, key, value);
    }

    public static void setLong(String key, long value) {
        // The write is skipped only when the key already holds the value.
        long preValue = getLong(key, -100L);
        if (value != preValue || !contains(key)) {
            qe.b(CH_STATE_CONFIG, key, value);
        }
    }
}
