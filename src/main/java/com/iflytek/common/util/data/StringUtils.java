/*
 * Small string helpers: equality and emptiness checks that accept null, and a splitter that walks
 * the text once and drops empty pieces.
 */
package com.iflytek.common.util.data;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    /** True when both are null or equal. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 按分隔符切开，空段不要；null 得到空数组
     */
    public static String[] splitString(String text, char separator) {
        List<String> parts = new ArrayList<String>();
        if (text != null) {
            int start = 0;
            // i runs one past the end so the last piece is flushed as if a separator followed it;
            // for "a,,b," with ',' the result is "a" and "b", because the i > start test skips the
            // empty runs.
            for (int i = 0; i <= text.length(); i++) {
                if (i == text.length() || text.charAt(i) == separator) {
                    if (i > start) {
                        parts.add(text.substring(start, i));
                    }
                    start = i + 1;
                }
            }
        }
        return parts.toArray(new String[0]);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
