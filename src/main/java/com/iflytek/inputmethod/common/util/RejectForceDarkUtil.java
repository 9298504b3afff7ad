package com.iflytek.inputmethod.common.util;

import android.os.Build;
import android.view.View;

public class RejectForceDarkUtil {

    /**
     * Keeps the system's forced dark mode (Android 10 and up) off the view's own colours.
     */
    public static void rejectForceDark(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.setForceDarkAllowed(false);
        }
    }
}
