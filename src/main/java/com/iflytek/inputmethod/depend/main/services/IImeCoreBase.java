package com.iflytek.inputmethod.depend.main.services;

/**
 * What another process may ask of the keyboard service.
 */
public interface IImeCoreBase {
    void commitText(String text);

    void switchToSpeech();

    void hideSoftWindow();

    void switchAppointPanel(int mode, String arg);

    void switchKeyProcessFromMmp(int code, int flag);
}
