package com.iflytek.depend.mainapp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Keyboard layout commands from other processes: switch to speech input, hide the keyboard.
 */
public interface ILayoutBinder extends IInterface {
    void switchToSpeech() throws RemoteException;

    void hideSoftKeyboard() throws RemoteException;
}
