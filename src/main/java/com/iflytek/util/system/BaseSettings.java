/*
 * Wraps one SharedPreferences store with typed getters and putters that share a single Editor.
 * Writes collect in that editor and reach storage only when a putter is called with isCommit true
 * or save is called. A value stored under a key with a different type is deleted, and the caller's
 * default is returned.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class BaseSettings {
    protected static byte[] lock = new byte[0];
    private SharedPreferences preferences = null;
    protected Context context = null;
    private SharedPreferences.Editor editor;

    /**
     * The preferences must be non-null, because edit is called on them immediately.
     */
    public BaseSettings(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        this.editor = this.preferences.edit();
    }

    /**
     * Swaps in a new store with a fresh editor; a null argument keeps both current ones. Changes
     * still pending in the old editor are not carried over.
     */
    public void recoverPreferences(SharedPreferences preferences) {
        if (preferences != null) {
            this.preferences = preferences;
            this.editor = this.preferences.edit();
            return;
        }
    }

    /**
     * commit writes every pending change, including those made with isCommit false.
     */
    public void save() {
        this.editor.commit();
    }

    public SharedPreferences.Editor getEditor() {
        return this.editor;
    }

    /**
     * If the key holds another type, getInt throws ClassCastException. The key is then removed
     * with a commit and the default is returned. For example, a key holding the string "5" makes
     * getInt(key, 0) return 0, and the key is gone.
     */
    public int getInt(String key, int defaultValue) {
        try {
            defaultValue = this.preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            remove(key, true);
        }

        return defaultValue;
    }

    /**
     * With isCommit false, the value stays pending in the editor. Reads through the preferences
     * see it only after a commit.
     */
    public void putInt(String key, int value, boolean isCommit) {
        this.editor.putInt(key, value);
        if (isCommit) {
            this.editor.commit();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            defaultValue = this.preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            remove(key, true);
        }

        return defaultValue;
    }

    public void putBoolean(String key, boolean value, boolean isCommit) {
        this.editor.putBoolean(key, value);
        if (isCommit) {
            this.editor.commit();
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            defaultValue = this.preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            remove(key, true);
        }

        return defaultValue;
    }

    public void putLong(String key, long value, boolean isCommit) {
        this.editor.putLong(key, value);
        if (isCommit) {
            this.editor.commit();
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            defaultValue = this.preferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            remove(key, true);
        }

        return defaultValue;
    }

    public void putFloat(String key, float value, boolean isCommit) {
        this.editor.putFloat(key, value);
        if (isCommit) {
            this.editor.commit();
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            defaultValue = this.preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            remove(key, true);
        }

        return defaultValue;
    }

    public void putString(String key, String value, boolean isCommit) {
        this.editor.putString(key, value);
        if (isCommit) {
            this.editor.commit();
        }
    }

    /**
     * Does nothing for a key absent from committed storage, so a value only put into the editor is
     * not removed by this.
     */
    public void remove(String key, boolean isCommit) {
        if (this.preferences.contains(key)) {
            this.editor.remove(key);
            if (isCommit) {
                this.editor.commit();
            }
        }
    }

    /**
     * Returns committed values only, as the raw map from SharedPreferences.
     */
    public Map getAll() {
        return this.preferences.getAll();
    }

    public boolean contains(String key) {
        return this.preferences.contains(key);
    }

    /**
     * The listener is registered on the current store; after recoverPreferences it stays attached
     * to the old one.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
