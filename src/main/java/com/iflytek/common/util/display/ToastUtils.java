package com.iflytek.common.util.display;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short or long toasts.
 */
public class ToastUtils {

    public static void show(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
