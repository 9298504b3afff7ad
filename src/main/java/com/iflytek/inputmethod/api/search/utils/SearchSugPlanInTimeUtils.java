/*
 * Parses two kinds of schedule text for search suggestion plans. isInTimeRange splits a comma list
 * of HH:MM-HH:MM ranges and shifts the current clock by timeDiff milliseconds. It then hands each
 * well-formed range to isTimeWithinSpan until one matches. getDelayShowTime turns a seconds value
 * or a min-max seconds range into a delay in milliseconds. Both methods catch their own parse
 * errors, so bad config text yields false or -1 rather than an exception.
 */
package com.iflytek.inputmethod.api.search.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Random;

public class SearchSugPlanInTimeUtils {
    /**
     * Returns false for null, empty text or a negative timeDiff. Ranges must have no spaces: in
     * "10:00-14:00, 16:00-18:00" the second part becomes " 16:00", Integer.parseInt(" 16") throws,
     * and that range is skipped.
     */
    public static boolean isInTimeRange(String showTimeRanges, int timeDiff) {
        boolean isPlanTimeInRage = false;
        if (showTimeRanges != null) {
            if ((timeDiff >= 0) && !TextUtils.isEmpty(showTimeRanges)) {
                String[] ranges = showTimeRanges.split(",");
                // Calendar.getInstance uses the device default time zone, so the hour and minute
                // are local wall clock values.
                Calendar calendar = Calendar.getInstance();
                long currentTime = System.currentTimeMillis();

                // timeDiff is added in milliseconds: with 3600000, a local time of 09:30 is
                // checked as 10:30.
                currentTime += timeDiff;

                calendar.setTimeInMillis(currentTime);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMiniute = calendar.get(Calendar.MINUTE);

                for (String range : ranges) {
                    if (range != null) {
                        try {
                            //10:00-14:00,16:00-18:00
                            String[] rangeTime = range.split("-");

                            int startHour = 0;
                            int startMiniute = 0;
                            int endHour = 0;
                            int endMiniute = 0;

                            boolean isOkStart = false;
                            boolean isOKEnd = false;
                            int timeLength = 2;
                            if (rangeTime.length == timeLength) {

                                String startTime = rangeTime[0];
                                String endTime = rangeTime[1];

                                if (startTime.contains(":") && endTime.contains(":")) {
                                    String[] startTimeArray = startTime.split(":");
                                    String[] endTimeArray = endTime.split(":");

                                    if (startTimeArray.length == timeLength && endTimeArray.length == timeLength) {

                                        isOkStart = true;
                                        isOKEnd = true;
                                        startHour = Integer.parseInt(startTimeArray[0]);
                                        startMiniute = Integer.parseInt(startTimeArray[1]);

                                        endHour = Integer.parseInt(endTimeArray[0]);
                                        endMiniute = Integer.parseInt(endTimeArray[1]);
                                    }
                                }
                            }

                            // A malformed range is skipped and the later ranges are still tried.
                            if (isOkStart == false || isOKEnd == false) {
                                continue;
                            }

                            if (isTimeWithinSpan(currentHour, currentMiniute, startHour, startMiniute, endHour, endMiniute)) {
                                isPlanTimeInRage = true;
                                break;
                            }

                        } catch (Exception e) {
                            // A non-numeric hour or minute is skipped the same way.
                            continue;
                        }
                    }
                }
            }
        }
        return isPlanTimeInRage;
    }

    /**
     * Every bound is inclusive. When start is later than end, the span crosses midnight, and a
     * time is inside unless it lies strictly between end and start. For 18:00-06:00, the times
     * 06:00, 18:00 and 23:00 match, while 06:01 and 17:59 do not.
     */
    private static boolean isTimeWithinSpan(int currentHour, int currentMinute, int startHour, int startMiniute, int endHour, int endMiniute) {
        boolean isInRage = false;
        if ((startHour > endHour)
                || ((startHour == endHour && startMiniute > endMiniute))) {
            //比如时间配置的是18:00 - 06:00,就会是这种情况
            if (!((currentHour >= endHour && !(currentHour == endHour && currentMinute <= endMiniute))
                    && (currentHour <= startHour && !(currentHour == startHour && currentMinute >= startMiniute)))) {
                isInRage = true;
            }
        } else {
            // Ordinary span: 10:00-14:00 matches 10:00 through 14:00 but not 14:01. Equal start
            // and end, such as 10:00-10:00, also lands here and matches only 10:00 itself.
            if ((currentHour >= startHour && !(currentHour == startHour && currentMinute < startMiniute))
                    && (currentHour <= endHour && !(currentHour == endHour && currentMinute > endMiniute))) {
                isInRage = true;
            }
        }

        return isInRage;
    }

    /**
     * Returns milliseconds, or -1 for null, malformed or out-of-order input.
     */
    public static int getDelayShowTime(String delayShowTime) {
        int randnum = -1;
        if (delayShowTime != null) {
            try {
                // A plain number is a fixed delay: "5" gives 5000.
                if (TextUtils.isDigitsOnly(delayShowTime)) {
                    int minTime = Integer.parseInt(delayShowTime);
                    return minTime * 1000;
                }
                String[] times = delayShowTime.split("-");
                int timeLength = 2;
                //rand num
                if (times.length == timeLength) {
                    int minTime = Integer.parseInt(times[0]);
                    int maxTime = Integer.parseInt(times[1]);

                    // Equal bounds are handled apart because nextInt(0) would throw.
                    if (minTime == maxTime) {
                        randnum = minTime * 1000;
                    } else {
                        Random random = new Random();
                        // nextInt excludes its bound, so "3-5" yields 3000 or 4000, never 5000. If
                        // min is above max, nextInt gets a negative bound and throws, and the
                        // catch leaves -1.
                        randnum = random.nextInt(maxTime - minTime);
                        randnum += minTime;
                        randnum *= 1000;
                    }
                }
            } catch (Exception e) {
            }
        }
        return randnum;
    }
}
