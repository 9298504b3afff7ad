/*
 * Chainable wrapper over an Android Bundle: putBoolean returns this, and getBoolean gives false
 * for a name that was never set.
 */
package com.iflytek.inputmethod.speech.api.entity;

import android.os.Bundle;

/**
 * Options of one recognition, by name.
 */
public class SpeechOpBundle {
    private final Bundle values = new Bundle();

    public SpeechOpBundle putBoolean(String key, boolean value) {
        values.putBoolean(key, value);
        return this;
    }

    public boolean getBoolean(String key) {
        return values.getBoolean(key);
    }
}
