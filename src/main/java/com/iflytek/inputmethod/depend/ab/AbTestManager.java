/*
 * A single shared instance reads assigned plans from ChannelConfig under the "ab_test" group,
 * keyed by test name.
 */
package com.iflytek.inputmethod.depend.ab;

import app.ChannelConfig;

/**
 * 服务端下发的 A/B 测试方案，按测试名存取
 */
public class AbTestManager {

    public static final String CH_AB_TEST = "ab_test";

    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /**
     * 该测试分到的方案，没有分到时为 null
     */
    public String getAbTestPlanInfo(String testName) {
        return ChannelConfig.getString(CH_AB_TEST, testName);
    }
}
