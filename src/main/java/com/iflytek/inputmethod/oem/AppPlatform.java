/*
 * Holds the current run target in a static field that starts as PHONE; resetToPhone sets it back,
 * and isPhone and isPad compare the field with their target.
 */
package com.iflytek.inputmethod.oem;

public final class AppPlatform {

    public enum AppTarget {
        PHONE,
        PAD,
        TV
    }

    /** 当前运行目标 */
    private static AppTarget currentTarget = AppTarget.PHONE;

    public static void resetToPhone() {
        currentTarget = AppTarget.PHONE;
    }

    public static boolean isPhone() {
        return currentTarget == AppTarget.PHONE;
    }

    public static boolean isPad() {
        return currentTarget == AppTarget.PAD;
    }
}
