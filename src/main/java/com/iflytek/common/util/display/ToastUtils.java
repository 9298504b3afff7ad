package com.iflytek.common.util.display;

import android.content.Context;
import android.widget.Toast;

/**
 * Short hints on screen.
 */
public class ToastUtils {

    public static void show(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
