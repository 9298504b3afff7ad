/*
 * Supplies the inputs for fetching an A/B test plan and receives the fetched plan.
 */
package com.iflytek.statssdk.interfaces;

import android.util.Pair;

import org.json.JSONObject;

public interface IABTest {
    Pair<String, String> getABTestAppInfo();

    String getABTestUrl();

    int getDefaultABTestIntervalHour();

    void onABTestPlan(JSONObject plan, String extra);
}
