/*
 * Shows a tried skin's details in an alert dialog whose title is the type name. The non-null texts
 * among the URLs, subtitle and code become the message, one per line, and the image at imagePath,
 * when it decodes, becomes the dialog's view. At most one dialog is held: show dismisses the
 * earlier one first, and release dismisses the current one.
 */
package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * The popup that shows a tried skin's code: where to get the skin, the code's text and the
 * skin's preview image when it is in the cache.
 */
public class SkinTryPopup {

    private AlertDialog dialog;

    public SkinTryPopup(Activity activity) {
    }

    public void show(Activity activity, String typeName, String url, String subtitle, String jumpUrl,
                     String dataUrl, String imagePath, String code, String buttonText) {
        // Dismisses any dialog still open from an earlier call, so repeated calls never stack
        // dialogs.
        release();
        StringBuilder message = new StringBuilder();
        for (String line : new String[]{url, subtitle, jumpUrl, dataUrl, code}) {
            if (line != null) {
                message.append(line).append('\n');
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(typeName)
                .setMessage(message.toString().trim()).setPositiveButton(buttonText, null);
        // decodeFile returns null for a missing or unreadable file, and the dialog then shows text
        // only.
        Bitmap preview = BitmapFactory.decodeFile(imagePath);
        if (preview != null) {
            ImageView previewView = new ImageView(activity);
            previewView.setImageBitmap(preview);
            builder.setView(previewView);
        }
        dialog = builder.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
