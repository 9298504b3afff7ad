package com.iflytek.util.system;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * A new format of the pattern, in the default locale (SimpleDateFormat is not thread-safe).
     */
    public static SimpleDateFormat obtainSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
