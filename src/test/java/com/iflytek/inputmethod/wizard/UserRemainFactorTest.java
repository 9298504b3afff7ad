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


/**
 * The retention A/B test: the A/B value saved.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRemainFactorTest {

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
}
