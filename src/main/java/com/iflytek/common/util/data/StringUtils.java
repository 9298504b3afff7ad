package com.iflytek.common.util.data;

/**
 * String helpers.
 */
public class StringUtils {

    /** True when both are null or equal. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
