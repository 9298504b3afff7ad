package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's dialogs.
 */
public class DialogUtils {

    /**
     * A dialog with an icon, a title, a message and one button.
     */
    public static AlertDialog createAlertDialogWithIcon(Context context, int iconRes, String title, String message,
                                                        String button, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setIcon(iconRes).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).create();
    }
}
