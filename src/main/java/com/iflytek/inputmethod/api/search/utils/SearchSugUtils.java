/*
 * Helpers for search suggestions. They decode prefix-marked code tokens into characters and
 * decide, from RunConfig timestamps and counters plus BlcConfig limits, whether a suggestion may
 * show. They also parse formatted dates and pick an ad monitoring URL out of a Bundle.
 * canSearchSugShowTimesMatch writes to RunConfig as well, resetting the daily show count when the
 * last trigger was not on the same day.
 */
package com.iflytek.inputmethod.api.search.utils;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.api.search.constants.SearchSugConstants;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchSugUtils {

    public static final String LEFT_BRACKET_STRING = "[";
    public static final String EMPTY_STRING = "";
    public static final String RIGHT_BRACKET_STRING = "]";
    public static final String EQUAL_STRING = "=";
    private static final String TAG = "SearchSugUtils";

    public static final String PREFIX_STRING_FOR_SEARCHCANDIDATE = "#";
    /**
     * Monitor types accepted by getAdAsynMonitoringUrl; any other int makes it return null.
     */
    public static final int AD_ASYN_MONITORING_SHOW = 1;
    public static final int AD_ASYN_MONITORING_CLICK = 2;
    /**
     * Despite the name, this is one minute in milliseconds, and configured intervals are
     * multiplied by it as minutes.
     */
    public static final long SEARCH_INTERVAL_SECOND_MILLIS = 60000L;

    public static String convertToEmoj(String input) {
        return convertToEmoj(input, PREFIX_STRING_FOR_SEARCHCANDIDATE);
    }

    /**
     * Each token is the prefix plus the next five characters. Below API 16 tokens are deleted.
     * Otherwise the five characters go through ConvertUtils.get16BandInt, and the token is
     * replaced by the chars of that code point, two chars for a code point above the BMP.
     * String.replace swaps every copy of the same token in one pass.
     */
    public static String convertToEmoj(String input, String prefixString) {
        String resultInput;
        int sdkVersion;
        try {
            // Build.VERSION.SDK is text; if it cannot be parsed, the input comes back unchanged.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            resultInput = input;
        } catch (Exception e) {
            return input;
        }
        try {
            while ((resultInput != null) && resultInput.contains(prefixString)) {
                int index = resultInput.indexOf(prefixString);
                //前缀及其后共6个字符
                String temp = resultInput.substring(index, index + 6);
                if (sdkVersion < 16) {// sdk < 4.1
                    resultInput = resultInput.replace(temp, EMPTY_STRING);
                } else {
                    String temp2 = resultInput.substring(index + 1, index + 6);

                    int val = ConvertUtils.get16BandInt(temp2);

                    resultInput = resultInput.replace(temp, String.valueOf(Character.toChars(val)));
                }
            }
        } catch (Exception e) {
        }

        return resultInput;
    }


    /**
     * Two gates must both pass. If the last trigger was on the same day, a configured daily
     * maximum of 0 means no cap; otherwise the count reaching the maximum blocks. Then the
     * configured interval is read as minutes: with 30, the elapsed time must be at least 1,800,000
     * ms.
     */
    public static boolean canSearchSugShowTimesMatch() {

        boolean canShow = true;

        long lastSearchSugStartTime = RunConfig.getLastSearchSugTriggerShowTime();
        boolean isOneDay = TimeUtils.isOneDay(lastSearchSugStartTime);

        int maxTriggerShowTimesThisDay = 0;
        if (isOneDay) {

            maxTriggerShowTimesThisDay = BlcConfig.getConfigValue("110138");

            int searchSugTriggerShowTimesThisDay = RunConfig.getSearchSugTriggerShowTimesThisDay();

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "searchSugTriggerShowTimesThisDay = " + searchSugTriggerShowTimesThisDay
                        + ", maxTriggerShowTimesThisDay = " + maxTriggerShowTimesThisDay);
            }

            if (maxTriggerShowTimesThisDay != 0 && searchSugTriggerShowTimesThisDay >= maxTriggerShowTimesThisDay) {
                canShow = false;
            }
        } else {
            //修改日期，重新置为0
            RunConfig.setSearchSugTriggerShowTimesThisDay(0);
        }

        long minBetweenTime = 0;
        if (canShow) {
            int minIntervalTimeBetweenSugs = BlcConfig.getConfigValue("110234");

            long curTime = System.currentTimeMillis();
            // Math.abs treats a clock that moved backwards as elapsed time. A configured interval
            // of 0 never blocks, since the elapsed time cannot be below zero.
            minBetweenTime = Math.abs(curTime - lastSearchSugStartTime);
            if (minBetweenTime < minIntervalTimeBetweenSugs * SEARCH_INTERVAL_SECOND_MILLIS) {
                canShow = false;
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "canSearchSugShowTimesMatch return " + canShow
                    + " cur interval is [ " + minBetweenTime / SEARCH_INTERVAL_SECOND_MILLIS + " ]" + " minutes");
        }

        return canShow;
    }

    /**
     * showInterval is in seconds, and both gaps must be strictly larger: with 10, a trigger
     * exactly 10000 ms ago still blocks.
     */
    public static boolean canSearchSugShowStrategyMatch(int showInterval) {
        //上次搜索建议触发展示的时间
        long lastTriggerShowTime = RunConfig.getLastSearchSugTriggerShowTime();

        //上次搜索建议结束的时间
        long lastRecordEndShowTime = RunConfig.getLastSearchSugEndTime();
        long curTime = System.currentTimeMillis();

        //距离上次展示和上次结束都需要大于showInterval秒
        return (Math.abs(curTime - lastTriggerShowTime) > showInterval * 1000)
                && (Math.abs(curTime - lastRecordEndShowTime) > showInterval * 1000);
    }


    public static long getTimeFromFormattedDate(String formattedDate, String dateFormat) {
        long longTimeFromFormattedDate = 0;
        if (!TextUtils.isEmpty(formattedDate) && !TextUtils.isEmpty(dateFormat)) {
            try {

                // A new formatter per call keeps SimpleDateFormat's mutable parse state out of
                // shared use. It parses with the default locale and time zone.
                DateFormat formatter = new SimpleDateFormat(dateFormat);
                Date curDate = formatter.parse(formattedDate);
                longTimeFromFormattedDate = curDate.getTime();

            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getTimeFromFormattedDate: exception " + e.getMessage());
                }
            }
        }
        // 0 stands for both empty input and a parse failure, so it cannot be told apart from the
        // epoch.
        return longTimeFromFormattedDate;
    }

    @Nullable
    public static String getAdAsynMonitoringUrl(int monitorType, @Nullable Bundle bundle) {
        // A null bundle or an unknown monitorType gives null. A present bundle that lacks the key
        // also gives null, since Bundle.getString returns null for a missing key.
        if (null != bundle) {
            if (AD_ASYN_MONITORING_SHOW == monitorType) {
                return bundle.getString(SearchSugConstants.AD_ASYN_MONITORING_SHOW);
            }
            if (AD_ASYN_MONITORING_CLICK == monitorType) {
                return bundle.getString(SearchSugConstants.AD_ASYN_MONITORING_CLICK);
            }
        }
        return null;
    }

}
