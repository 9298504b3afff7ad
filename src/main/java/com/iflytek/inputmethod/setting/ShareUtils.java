/*
 * Opens a URL in whatever app handles ACTION_VIEW for it.
 */
package com.iflytek.inputmethod.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开链接
 */
public class ShareUtils {

    /**
     * 用浏览器打开 url；url 为空或没有能打开它的应用时什么也不做
     */
    public static void openUrl(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // NEW_TASK lets a non-activity context start the viewer. When no app handles the URL
            // the exception is swallowed, so the caller gets no sign of failure.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
