package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

public class DisplayUtils {

    /**
     * The one-handed keyboard is for phones: screens under 600dp at their shortest side.
     */
    public static boolean isSupportSingleHand(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
