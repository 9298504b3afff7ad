/*
 * Holds the settings binder in a volatile field. setBinder installs it, release nulls it and
 * hasBinder reports whether one is held.
 */
package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;

/**
 * The assist service's settings, over its settings binder.
 */
class SettingsImpl implements IAssistSettings {
    private volatile IAssistSettingsBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(IAssistSettingsBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }
}
