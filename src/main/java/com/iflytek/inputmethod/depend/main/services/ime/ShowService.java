package com.iflytek.inputmethod.depend.main.services.ime;

import android.app.Dialog;

/**
 * Shows a dialog over the keyboard without closing its popup windows.
 */
public interface ShowService {

    void showDialogNotDismissPopWindow(Dialog dialog);
}
