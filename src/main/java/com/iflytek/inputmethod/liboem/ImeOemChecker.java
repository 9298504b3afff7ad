package com.iflytek.inputmethod.liboem;

/**
 * The OEM build checker. Its dialogs are dismissed by type when a screen that may show them goes
 * away; this build shows none, so there is nothing to dismiss.
 */
public class ImeOemChecker {

    private static final ImeOemChecker INSTANCE = new ImeOemChecker();

    public static ImeOemChecker getInstance() {
        return INSTANCE;
    }

    public void dismissDialog(int type) {
    }
}
