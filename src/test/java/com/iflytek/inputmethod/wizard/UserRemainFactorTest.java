package com.iflytek.inputmethod.wizard;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.blc.constants.UserRemainFactor;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.abtest.IABTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.qe;

/**
 * The retention A/B test: the A/B value saved, and the case drawn from config 110187.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRemainFactorTest {

    private static void config(String value) {
        qe.c(BlcConfig.CH_BLC_CONFIG, "110187", value);
    }

    @Test
    public void theAbValueIsSavedUntilATestStartsAndNoAdTurnsTheAdConfigOff() {
        ReflectionHelpers.setStaticField(UserRemainFactor.class, "mIsTestDisable", false);
        BlcConfig.setConfigValue("110087", 1);
        IABTest abTest = key -> UserRemainFactor.USER_REMAIN_TEST.equals(key) ? "2" : null;
        UserRemainFactor.saveTestCase(abTest);
        assertEquals(2, RunConfig.getInt(UserRemainFactor.USER_REMAIN_TEST, -9));
        assertEquals(0, BlcConfig.getConfigValue("110087"));

        UserRemainFactor.startTest();
        UserRemainFactor.saveTestCase(abTest);
        assertEquals("a started test disables the A/B value", 0, RunConfig.getInt(UserRemainFactor.USER_REMAIN_TEST, -9));
    }

    @Test
    public void theFirstCaseDrawnSticksUntilABadEntryResetsIt() {
        config("4");
        UserRemainFactor.startTest();
        assertEquals(4, UserRemainFactor.getUserRemainTestCase());
        config("1a1");
        UserRemainFactor.startTest();
        assertEquals("cases split by the letter a; the first stays", 4, UserRemainFactor.getUserRemainTestCase());
        config("x");
        UserRemainFactor.startTest();
        assertEquals(-1, UserRemainFactor.getUserRemainTestCase());
        config("1a1");
        UserRemainFactor.startTest();
        assertEquals(1, UserRemainFactor.getUserRemainTestCase());
        config("aa");
        UserRemainFactor.startTest();
        assertEquals("only separators keep the stored case", 1, UserRemainFactor.getUserRemainTestCase());
        config("");
        UserRemainFactor.startTest();
        assertEquals(-1, UserRemainFactor.getUserRemainTestCase());
    }
}
