/*
 * An interface with no methods; SettingsImpl implements it.
 */
package com.iflytek.inputmethod.depend.assist.settings;

public interface IAssistSettings {
}
