package com.iflytek.common.util.time;

import java.util.Locale;

public class TimeUtils {

    /**
     * 当前可用的语言区域
     */
    public static Locale getAvailableLocale() {
        return Locale.getDefault();
    }
}
