/*
 * Checks the typing progress figures and one derived display scale. Today's input count is the sum
 * of a server count and a local count that the run config stores as strings, and
 * calculateLocalPercent turns a count into a percentage, as the expected pairs show. The
 * expression picture scale comes from the greeting item height in resources.
 */
package com.iflytek.inputmethod.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStatUtilTest {

    @Test
    public void todaysTypingProgressFromTheStoredCounts() {
        // With neither count stored, the sum starts at 0.
        assertEquals(0, AccountStatUtil.getTodayInputNum());
        ChannelConfig.setString(RunConfig.CH_RUN_CONFIG, "commit_word_count_today_server_new", "300");
        ChannelConfig.setString(RunConfig.CH_RUN_CONFIG, "commit_word_count_today_local_new", "100");
        // The server count of 300 plus the local count of 100 gives 400.
        assertEquals(400, AccountStatUtil.getTodayInputNum());
        // The pairs pin the mapping: 400 gives 55, 99 gives 30, 700 gives 80, 5000 gives 99, and a
        // negative count gives 0.
        assertEquals(55, AccountStatUtil.calculateLocalPercent(AccountStatUtil.getTodayInputNum()));
        assertEquals(30, AccountStatUtil.calculateLocalPercent(99));
        assertEquals(80, AccountStatUtil.calculateLocalPercent(700));
        assertEquals(99, AccountStatUtil.calculateLocalPercent(5000));
        assertEquals(0, AccountStatUtil.calculateLocalPercent(-1));
    }

    @Test
    public void expressionScaleFollowsTheGreetingItemHeight() {
        Context context = RuntimeEnvironment.getApplication();
        int height = context.getResources().getDimensionPixelSize(
                com.iflytek.inputmethod.R.dimen.expression_greeting_pop_item_height);
        // Clears any cached scale so the value is computed again from the current resources.
        ExpressionGreetingHelper.reset();
        // The expected scale is the height divided by 200, times 0.98; a 100 px item, for example,
        // gives 0.49.
        assertEquals(height / 200f * 0.98f, ExpressionGreetingHelper.getExpressionSendPicScaleXY(context), 1e-6);
    }
}
