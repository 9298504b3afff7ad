package com.iflytek.inputmethod.liboem;

import android.app.Dialog;
import android.util.SparseArray;

/**
 * The dialogs a device maker's checks show, by id, so a screen that goes away can close them.
 */
public class ImeOemChecker {
    private static final ImeOemChecker INSTANCE = new ImeOemChecker();
    private final SparseArray<Dialog> dialogs = new SparseArray<Dialog>();

    public static ImeOemChecker getInstance() {
        return INSTANCE;
    }

    public void dismissDialog(int id) {
        Dialog dialog = dialogs.get(id);
        dialogs.remove(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
