package com.iflytek.common.util.system;

import android.util.DisplayMetrics;

/**
 * Facts about the device's screen.
 */
public class PhoneInfoUtils {

    private static DisplayMetrics displayMetrics;

    /**
     * Kept after a configuration change, when the display's metrics are read again.
     */
    public static void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }
}
