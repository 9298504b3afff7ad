/*
 * Turns today's committed word count into a progress percentage through a piecewise linear map
 * capped at 99.
 */
package com.iflytek.inputmethod.common.util;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 输入账号的数据分析。
 */
public class AccountStatUtil
{

    private static final int TOTAL_TEXT_NUM = 1500;


    public static int getTodayInputNum()
    {
        // Sums the server and local counters, each 0 when unset; intValue keeps only the low 32
        // bits of a sum beyond int range.
        long number = RunConfig.getLong("commit_word_count_today_server_new", 0) + RunConfig.getLong("commit_word_count_today_local_new", 0);

        return Long.valueOf(number).intValue();

    }


    public static int calculateLocalPercent(int totalNum)
    {
        int percent = 0;

        // Any count of 1500 or more is shown as 99.
        if (totalNum >= TOTAL_TEXT_NUM)
        {
            percent = 99;
        }
        else
        {
            int coordsStartX = 0;
            int coordsEndX = 0;
            int coordsStartY = 0;
            int coordsEndY = 0;

            // The segments map counts 0 to 99 onto 0 to 30, 100 to 699 onto 30 to 80, and 700 to
            // 1499 onto 80 to 99. A negative count matches none, so the coordinates stay 0 and the
            // guard below returns 0.
            if (totalNum >= 0 && totalNum < 100)
            {
                coordsStartX = 0;
                coordsEndX = 99;
                coordsStartY = 0;
                coordsEndY = 30;
            }
            else if (100 <= totalNum && totalNum < 700)
            {
                coordsStartX = 100;
                coordsEndX = 699;
                coordsStartY = 30;
                coordsEndY = 80;
            }
            else if (700 <= totalNum)
            {
                coordsStartX = 700;
                coordsEndX = 1499;
                coordsStartY = 80;
                coordsEndY = 99;
            }
            // 分母为0，防止异常
            if (coordsEndX - coordsStartX > 0)
            {
                // Integer arithmetic truncates; for 400 the result is (400 - 100) * 50 / 599 + 30
                // = 15000 / 599 + 30 = 25 + 30 = 55.
                percent = (totalNum - coordsStartX) * (coordsEndY - coordsStartY) / (coordsEndX - coordsStartX) + coordsStartY;
            }
        }
        return percent;
    }
}
