package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a page through the apps that take a send Intent: the title as subject, the message with
 * the page's address as text, and the cached picture when there is one. The QR code and the
 * share-target flag are for the friend-share window, which this program does not have.
 */
public class ShareHelper {

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void share(Activity activity, String name, String title, String content, String url, String flag,
                      String imagePath, String qrContent, String appName) {
        if (context == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TITLE, name);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        if (imagePath != null && new File(imagePath).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        try {
            activity.startActivity(Intent.createChooser(send, appName));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The screen is going away; no more shares.
     */
    public void release() {
        context = null;
    }
}
