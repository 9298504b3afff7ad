package com.iflytek.inputmethod.oem;

import com.iflytek.depend.mainapp.ILayoutBinder$Stub;

/**
 * Keyboard layout commands from other processes: switch to speech input as the speech key does,
 * or hide the keyboard.
 */
class LayoutBinder extends ILayoutBinder$Stub {

    private final AppImeBinder ime;

    LayoutBinder(AppImeBinder ime) {
        this.ime = ime;
    }

    @Override
    public void switchToSpeech() {
        ime.switchToSpeech();
    }

    @Override
    public void hideSoftKeyboard() {
        ime.hideSoftWindow();
    }
}
