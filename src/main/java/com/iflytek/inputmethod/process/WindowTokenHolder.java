package com.iflytek.inputmethod.process;

import android.os.IBinder;

/**
 * The window token of the screen that asked for a skin to be applied, handed to the skin data
 * service with the request.
 */
public class WindowTokenHolder {

    private IBinder windowToken;

    public IBinder getWindowToken() {
        return windowToken;
    }

    public void setWindowToken(IBinder windowToken) {
        this.windowToken = windowToken;
    }
}
