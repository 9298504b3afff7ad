package com.iflytek.inputmethod.service.data;

/**
 * Keyboard sizes are stored as percent changes of the default: 10 is 10% larger.
 */
public class DataUtils {

    /**
     * The size as a ratio of the default: 10 gives 1.1.
     */
    public static float getHeightRatioByModifiedValue(int modifiedValue) {
        return 1 + getHeightModifiedRatioByModifiedValue(modifiedValue);
    }

    /**
     * The change as a ratio: 10 gives 0.1.
     */
    public static float getHeightModifiedRatioByModifiedValue(int modifiedValue) {
        return modifiedValue / 100f;
    }
}
