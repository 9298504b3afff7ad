/*
 * Static helpers that build dialogs without showing them; the caller decides when to call show.
 * The alert helpers build through AlertDialog.Builder, and the progress helper configures a
 * ProgressDialog directly.
 */
package com.iflytek.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框构建
 */
public class DialogBuilder {

    /**
     * 带标题、内容和两个按钮的提示框；按钮文字为 null 时不显示该按钮
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // A null text leaves the button out, so passing only the negative text gives a dialog with
        // one button.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /**
     * 带标题、内容和一个关闭按钮的提示框
     */
    public static Dialog createAlertDialog(Context context, String title, String message, String buttonText) {
        // The button has no listener, so a click only closes the dialog.
        return createAlertDialog(context, title, message, buttonText, null, null, null);
    }

    /**
     * 带图标、标题、内容和一个按钮的提示框
     */
    public static Dialog createAlertDialogWithIcon(Context context, int iconId, String title, String message,
            String buttonText, DialogInterface.OnClickListener listener) {
        // The positive button is always added, with whatever text and listener are given.
        return new AlertDialog.Builder(context).setIcon(iconId).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).create();
    }

    /**
     * 不定进度的等待框；取消时通知 cancelListener（可为 null）
     */
    public static Dialog createIndeterminateProgressDlg(Context context, String title, String message,
            DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Indeterminate shows a spinner rather than a percentage.
        dialog.setIndeterminate(true);
        // Runs when the dialog is cancelled, for example by the back key; nothing is called when
        // the listener is null.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
