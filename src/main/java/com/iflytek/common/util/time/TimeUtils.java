/*
 * Date helpers in the default time zone: same-day tests use Calendar and formatting uses
 * SimpleDateFormat. Each call creates its own Calendar or formatter, so no instance is shared
 * between threads.
 */
package com.iflytek.common.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 当前可用的语言区域
     */
    public static Locale getAvailableLocale() {
        return Locale.getDefault();
    }

    /**
     * time 与现在是否同一天（本地时区）
     */
    public static boolean isOneDay(long time) {
        return isOneDay(time, System.currentTimeMillis());
    }

    /**
     * 两个时刻是否同一天（本地时区）
     */
    public static boolean isOneDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        // Both year and day of year are compared, so the same date in different years differs.
        // 23:59 and 00:01 of the next day give false even though they are two minutes apart.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSimpleDateFormatTime(long time) {
        // Locale.US keeps digits and separators fixed whatever the device language; the time zone
        // is still the default one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * time 按 pattern 写成的文字（本地时区）
     */
    public static String getSimpleDateFormatTime(String pattern, long time) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String getSimpleDateMillisFormatTime(long millis) {
        // SSS adds the milliseconds, so a time 1,500 ms after a whole minute ends in ":01.500".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
