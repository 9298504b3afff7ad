/*
 * Reads device facts from the current Configuration, DisplayMetrics and Build: keyboard kind,
 * screen width, SDK level, and a set of manufacturer and model checks. The manufacturer checks
 * ignore case, while the model checks need an exact match.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息：硬键盘与个别机型
 */
public class PhoneInfoUtils {

    private static DisplayMetrics displayMetrics;

    /**
     * Kept after a configuration change, when the display's metrics are read again.
     */
    public static void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    public static boolean hasHardKeyboard(Context context) {
        return hasHardKeyboard(context.getResources().getConfiguration());
    }

    /**
     * Any reported keyboard counts, such as KEYBOARD_QWERTY or KEYBOARD_12KEY; only
     * KEYBOARD_NOKEYS and KEYBOARD_UNDEFINED give false.
     */
    public static boolean hasHardKeyboard(Configuration configuration) {
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.keyboard != Configuration.KEYBOARD_UNDEFINED;
    }

    /**
     * 带 26 键全键盘
     */
    public static boolean has26HardKeyboard(Context context) {
        // Only KEYBOARD_QWERTY counts, so a 12-key pad is a hard keyboard for hasHardKeyboard but
        // not here.
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
    }

    public static int getTelephoneSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMotoA953() {
        // Model strings must match exactly, including case.
        return "A953".equals(Build.MODEL);
    }

    public static boolean isMotoXT316() {
        return "XT316".equals(Build.MODEL);
    }

    /**
     * 竖屏时的屏幕宽度（像素），即较短的一边
     */
    public static int getAbsScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the smaller side makes the result independent of orientation: 1920x1080 in
        // landscape and 1080x1920 in portrait both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isGTS7568() {
        return "GT-S7568".equals(Build.MODEL);
    }

    public static boolean isLenovoA5800D() {
        return "Lenovo A5800-D".equals(Build.MODEL);
    }

    public static boolean isM9(Context context) {
        return "M9".equals(Build.MODEL);
    }

    public static boolean isOrAboveM() {
        // Build.VERSION_CODES.M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
