package com.iflytek.common.util.data;

import android.content.Context;

public class ConvertUtils {

    /**
     * 十六进制文本读成整数，如 "1F600" 得 0x1F600；不是十六进制时抛出 NumberFormatException
     */
    public static int get16BandInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * The decimal number in the text, or 0 when it is empty or no number.
     */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Pixels of the given dips on this display, rounded.
     */
    public static int convertDipOrPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
