package com.iflytek.inputmethod.oem;

import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.depend.mainapp.IImeLifeCycleBinder;

import app.ImeCommand;

/**
 * The keyboard service as other processes drive it through IRemoteIme: text goes to the editor,
 * speech starts as with the speech key, the window hides; its life cycle can be subscribed to.
 */
class AppImeBinder extends IAppImeBinder.Stub {

    /** The speech key's start code. */
    private static final int KEY_SPEECH_START = -1064;

    private final FlyIMEBase owner;
    private final ImeLifeCycleBinder lifeCycleBinder = new ImeLifeCycleBinder();

    AppImeBinder(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void commitText(String text) {
        owner.inputController.commitText(text);
    }

    @Override
    public void switchToSpeech() {
        owner.inputController.send(ImeCommand.obtain(14, KEY_SPEECH_START, 0, null));
    }

    @Override
    public void hideSoftWindow() {
        owner.requestHideSelf(0);
    }

    /**
     * This keyboard opens no panel by mode.
     */
    @Override
    public void switchAppointPanel(int mode, String arg) {
    }

    /**
     * The key code is processed as a typed key.
     */
    @Override
    public void switchProcessKey(int code, int flag) {
        owner.inputController.send(ImeCommand.obtain(2, code, flag, null));
    }

    @Override
    public IImeLifeCycleBinder getImeLifeCycleBinder() {
        return lifeCycleBinder;
    }
}
