/*
 * Checks the rules that decide whether search plans show. A plan's times extra is checked against
 * the clicks recorded since the settings start: with two clicks ten days in, 3-2 passes and 3-1
 * fails, while a missing or partly empty value passes. Among plans sharing a candidate slot only
 * the highest priority is kept, and plans with no slot stay. Unparsable time ranges are skipped,
 * and suggestion shows obey a daily count.
 */
package com.iflytek.inputmethod.depend.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.ChannelConfig;

import com.iflytek.inputmethod.api.search.utils.SearchSugPlanInTimeUtils;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchPlanTest {

    private static SearchPlanPublicData plan(String pos, int priority, String times) {
        SearchPlanPublicData data = new SearchPlanPublicData();
        data.mPriority = priority;
        // The extra bundle is created only when a value is given, so plan(null, 0, null) has no
        // extra at all and tests the missing-extra path.
        if (pos != null || times != null) {
            data.mExtra = new Bundle();
            data.mExtra.putString(ISearchPlanExtraKey.EXTRA_CANDSHOWPOS, pos);
            data.mExtra.putString(ISearchPlanExtraKey.EXTRA_MTIMESPERNDAYS, times);
        }
        return data;
    }

    @Test
    public void plansAreCappedByClicksAndSlot() {
        long now = System.currentTimeMillis();
        // The settings start lies ten days back, so both clicks below fall inside the counted
        // period.
        ChannelConfig.setLong(RunConfig.CH_RUN_CONFIG, "edit_setting_version_start_mills", now - 10 * 86400000L);
        // Two click times stored as comma-separated milliseconds, one and two seconds ago.
        ChannelConfig.setString(RunConfig.CH_RUN_CONFIG, "edit_click_mills", (now - 1000) + "," + (now - 2000));

        assertTrue(SearchDataUtils.isMeetTimesCondition(plan(null, 0, "3-2")));
        assertFalse(SearchDataUtils.isMeetTimesCondition(plan(null, 0, "3-1")));
        assertTrue(SearchDataUtils.isMeetTimesCondition(plan(null, 0, null)));

        SearchPlanPublicData low = plan("1", 1, null);
        SearchPlanPublicData high = plan("1", 5, null);
        SearchPlanPublicData free = plan(null, 0, null);
        // low and high share slot 1, so only high is kept; free has no slot and stays, and the
        // input order is kept.
        assertEquals(Arrays.asList(high, free),
                SearchDataUtils.filterSearchPlanByCandShowPos(Arrays.asList(low, high, free)));
    }

    @Test
    public void clickCapWithAnEmptyPartPasses() {
        // The empty part before the dash does not make the check fail.
        assertTrue(SearchDataUtils.isMeetTimesCondition(plan(null, 0, "-2")));
    }

    @Test
    public void badTimeRangeIsSkipped() {
        // The entries x and 10:xx-11:00 cannot be parsed and are skipped; 00:00-23:59 is still
        // checked and matches.
        assertTrue(SearchSugPlanInTimeUtils.isInTimeRange("x,10:xx-11:00,00:00-23:59", 0));
        // With only an unparsable entry nothing matches, so the answer is false.
        assertFalse(SearchSugPlanInTimeUtils.isInTimeRange("x", 0));
    }

    @Test
    public void suggestionsKeepTheDailyCapAndDecodeEmoji() {
        BlcConfig.setConfigValue("110138", 2);
        // The last show was a second ago, so the count set below is treated as today's count.
        ChannelConfig.setLong(RunConfig.CH_RUN_CONFIG, "last_search_sug_trigger_show_time", System.currentTimeMillis() - 1000);
        RunConfig.setSearchSugTriggerShowTimesThisDay(2);
        // With the value under 110138 at 2, two shows today block another one and a single show
        // allows it.
        assertFalse(SearchSugUtils.canSearchSugShowTimesMatch());
        RunConfig.setSearchSugTriggerShowTimesThisDay(1);
        assertTrue(SearchSugUtils.canSearchSugShowTimesMatch());

        // #1F600 is replaced by the character at code point U+1F600, written in Java as the
        // surrogate pair D83D DE00.
        assertEquals("a\uD83D\uDE00b", SearchSugUtils.convertToEmoj("a#1F600b"));
    }
}
