/*
 * Binder stub for the settings. It holds the settings object given to setRealize and declares no
 * calls of its own.
 */
package com.iflytek.inputmethod.bundleassist;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;

/**
 * Serves the settings to other processes.
 */
class AssistBinderStub$SettingsBinder extends IAssistSettingsBinder.Stub {

    private IAssistSettings mAssistSettings;

    public void setRealize(IAssistSettings manager) {
        mAssistSettings = manager;
    }
}
