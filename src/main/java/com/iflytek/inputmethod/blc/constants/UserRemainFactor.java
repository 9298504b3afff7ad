/*
 * Runs two retention experiments and keeps each user's assigned case in RunConfig. saveTestCase
 * reads the case from an A/B test value stored under USER_REMAIN_TEST, logs a stat for it and, for
 * two cases, also writes a BlcConfig value. startTest instead draws a case from a list held in
 * BlcConfig and keeps it under USER_REMAIN_BLC_TEST, where getUserRemainTestCase reads it back.
 * startTest first calls disableUserRemainTest, whose static flag makes every later saveTestCase in
 * the same process return without saving.
 */
package com.iflytek.inputmethod.blc.constants;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.abtest.IABTest;

import java.util.HashMap;

public class UserRemainFactor {

    /**
     * Used both as the key passed to the A/B test and as the RunConfig key for the saved case.
     */
    public static final String USER_REMAIN_TEST = "user_remain_factor";   // 启动广告留存率测试
    public static final String USER_REMAIN_BLC_TEST = "user_remain_blc_test"; // 启动广告留存率测试,通过后台配置的开关测试

    public static final int TEST_CASE_CLOSE = -1; //不测试
    public static final int TEST_CASE_ORIGIN = 0; //原有开关
    public static final int TEST_CASE_NO_SPLASH = 1; //不展示启动广告
    public static final int TEST_CASE_NO_AD = 2; //不展示ad
    public static final int TEST_CASE_INPUT_GUIDE = 3; //展示键盘操作引导界面
    public static final int TEST_CASE_SPEECH_GUIDE = 4; //展示语音引导界面

    /**
     * The separator is the single letter "a", which split uses as a plain pattern, so "1a3a4"
     * gives the cases 1, 3 and 4.
     */
    public static final String SPLIT_COMMA = "a";

    public static final String TAG = "UserRemainFactor";

    /**
     * Set only by disableUserRemainTest and never reset in this class, so once set it lasts for
     * the rest of the process.
     */
    private static boolean mIsTestDisable = false;

    /**
     * A null test or an empty value stores TEST_CASE_ORIGIN and logs no stat.
     */
    public static void saveTestCase(IABTest abTest) {
        // 测试已禁用时不保存数据
        if (mIsTestDisable) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "save abTest value, but test is disabled");
            }
            return;
        }

        //防止转换异常
        if (abTest == null) {
            RunConfig.setInt(USER_REMAIN_TEST, TEST_CASE_ORIGIN);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "user remain test gain abtest is null");
            }
            return;
        }


        String abValue = abTest.getValue(USER_REMAIN_TEST);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "user remain test gain test = " + abValue);
        }
        if (TextUtils.isEmpty(abValue)) {
            RunConfig.setInt(USER_REMAIN_TEST, TEST_CASE_ORIGIN);
        } else {
            // Starts at 0, which equals TEST_CASE_ORIGIN, so an unparsable value such as "x" is
            // logged and stored as the original case.
            int remainTest = 0;
            try {
                remainTest = Integer.valueOf(abValue);
            } catch (Exception e) {
                // 解析失败时使用原有开关
            }

            //统计日志
            saveCollectionLog(remainTest);

            //保存
            RunConfig.setInt(USER_REMAIN_TEST, remainTest);

            // For example, the value "2" parses to TEST_CASE_NO_AD, logs stat 1501, is stored, and
            // sets config 110087 to 0. Any other value, including one outside 0 to 4, is stored
            // with no config write.
            if (remainTest == TEST_CASE_NO_AD) {
                //如果测试用例是不展示广告,则需要设置一个blc配置
                BlcConfig.setConfigValue("110087", 0);
            } else if (remainTest == TEST_CASE_SPEECH_GUIDE) {
                //如果测试用例是展示语音引导界面,则需要设置一个blc配置
                BlcConfig.setConfigValue("110171", 1);
            }
        }
    }

    /**
     * Logs one stat count per known case. TEST_CASE_CLOSE and unknown values fall through the
     * switch, which has no default, and nothing is logged.
     */
    public static final void saveCollectionLog(int remainTest) {
        switch (remainTest) {
            case TEST_CASE_ORIGIN:
                LogAgent.collectStatLog("1504", 1);
                break;
            case TEST_CASE_INPUT_GUIDE:
                LogAgent.collectStatLog("1502", 1);
                break;
            case TEST_CASE_NO_AD:
                LogAgent.collectStatLog("1501", 1);
                break;
            case TEST_CASE_NO_SPLASH:
                LogAgent.collectStatLog("1500", 1);
                break;
            case TEST_CASE_SPEECH_GUIDE:
                LogAgent.collectStatLog("1503", 1);
                break;
        }

    }


    /**
     * Builds a new op log map on each call, with the test case as d_type.
     */
    public static void saveBlcCollectionLog(int testCase) {
        final HashMap<String, String> oplogMap = new HashMap<String, String>();
        oplogMap.put("opcode", "FT11701");
        oplogMap.put("d_type", String.valueOf(testCase));
        LogAgent.collectOpLog(oplogMap, "oplog_rt");

    }


    /**
     * Returns TEST_CASE_CLOSE when no case has been stored yet.
     */
    public static int getUserRemainTestCase() {
        return RunConfig.getInt(USER_REMAIN_BLC_TEST, TEST_CASE_CLOSE);
    }

    public static void startTest() {
        //先禁止旧数据
        disableUserRemainTest();

        String blcTest;
        // If reading the value as a string throws, the raw value is read again and turned into
        // text with String.valueOf.
        try {
            blcTest = BlcConfig.getConfigValueString("110187");
        } catch (Exception e) {
            blcTest = String.valueOf(BlcConfig.getConfigValue("110187"));
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "blcTest = " + blcTest);
        }

        if (TextUtils.isEmpty(blcTest)) {
            //如果没有设置,禁止测试
            closeBlcTest();
        } else {
            String[] testCases = blcTest.split(SPLIT_COMMA);
            // split never returns null. The array is empty when the value holds only separators,
            // such as "aa", and then the method returns without changing the stored case.
            if (testCases == null || testCases.length == 0) {
                return;
            }
            int length = testCases.length;
            long currentTime = System.currentTimeMillis();
            // The clock serves as a simple random pick: with three cases and a time of 1234567 ms,
            // 1234567 % 3 = 1 selects the second case. The time is positive, so the index is
            // always in range.
            int index = (int) (currentTime % length);
            String testCase = testCases[index];
            if (Logging.isDebugLogging()) {
                StringBuilder sb = new StringBuilder();
                sb.append("random test cases lenght = ").append(length)
                        .append("; index = ").append(index)
                        .append("; testcase = ").append(testCase);
                Logging.d(TAG, sb.toString());
            }

            int blcTestCase = parseInt(testCase);
            // An element that fails to parse, such as the empty one at the front of "a1", becomes
            // -1 and closes the test, overwriting any case stored earlier.
            if (blcTestCase == TEST_CASE_CLOSE ) {
                //如果测试用例不符合规则,不测试
                closeBlcTest();
            } else {
                //如果正常,判断给用户存储的测试用例是否有值
                int preTestCase = RunConfig.getInt(USER_REMAIN_BLC_TEST, TEST_CASE_CLOSE);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "pre test case is " + preTestCase);
                }

                // A valid pick is saved and logged only when nothing was stored before, so a user
                // keeps the first case assigned on later runs.
                if (preTestCase == TEST_CASE_CLOSE) {
                    //说明这个用户没有被测试
                    RunConfig.setInt(USER_REMAIN_BLC_TEST, blcTestCase); //保存
                    saveBlcCollectionLog(blcTestCase);
                }
            }

        }
    }

    private static void closeBlcTest() {
        //关闭测试
        RunConfig.setInt(USER_REMAIN_BLC_TEST, TEST_CASE_CLOSE); //保存
    }

    public static void disableUserRemainTest() {
        mIsTestDisable = true;
        // Resets the A/B case to the original switch, so a case saved earlier does not stay in
        // effect.
        RunConfig.setInt(USER_REMAIN_TEST, TEST_CASE_ORIGIN);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "disable user remain factor test!");
        }
    }

    /**
     * Returns TEST_CASE_CLOSE for null or non-numeric text, so callers cannot tell an explicit
     * "-1" from a bad value.
     */
    private static int parseInt(String str) {
        int result = TEST_CASE_CLOSE;
        try {
            result = Integer.valueOf(str);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "parse " + str + " to int failed");
            }
        }
        return result;
    }

}
