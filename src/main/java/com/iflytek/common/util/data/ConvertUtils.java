package com.iflytek.common.util.data;

import android.content.Context;

public class ConvertUtils {

    /**
     * Pixels of the given dips on this display, rounded.
     */
    public static int convertDipOrPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
