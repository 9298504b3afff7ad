/*
 * Key-value extras for a download, held in a private Android Bundle that is reached only through
 * these typed put and get methods.
 */
package com.iflytek.inputmethod.depend.download.entity;

import android.os.Bundle;

/**
 * Extra values that travel with a download.
 */
public class DownloadExtraBundle {
    private final Bundle values = new Bundle();

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return values.getInt(key);
    }
}
