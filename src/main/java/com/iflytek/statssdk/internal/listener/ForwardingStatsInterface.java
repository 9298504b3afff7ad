/*
 * Wraps a host-supplied IDataStatsInterface and passes nearly every call straight to it, while
 * adding a few behaviors of its own. getExtrasStatItems adds IME state entries before merging in
 * the delegate's items. getHisActiveLog answers null, and the legacy active log is instead read
 * from the delegate and reshaped by convertHisActiveLog. The static buildDefimeStatMap works
 * without an instance and queries only ImeUtils. The delegate is fixed at construction, so every
 * forwarded result depends on what the host implementation returns.
 */
package com.iflytek.statssdk.internal.listener;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.interfaces.IDataStatsInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForwardingStatsInterface implements IDataStatsInterface {
    private IDataStatsInterface delegate;

    /**
     * Rejecting null here lets every forwarding method call delegate without checking it; the
     * field is assigned only in this constructor.
     */
    public ForwardingStatsInterface(IDataStatsInterface iDataInterfaceInternal) {
        if (iDataInterfaceInternal != null) {
            this.delegate = iDataInterfaceInternal;
            return;
        }
        throw new IllegalArgumentException("IDataInterfaceInternal is null");
    }

    @Override
    public final void onGetDcConfig(Map<String, GetDcConfig> map) {
        this.delegate.onGetDcConfig(map);
    }

    @Override
    public final boolean isOldLogProcessDone(Context context) {
        return this.delegate.isOldLogProcessDone(context);
    }

    @Override
    public final List<LogEntity> getCommonTextLog() {
        return this.delegate.getCommonTextLog();
    }

    @Override
    public final List<LogEntity> getBlobLog() {
        return this.delegate.getBlobLog();
    }

    @Override
    public final List<LogEntity> getStatsLog() {
        return this.delegate.getStatsLog();
    }

    @Override
    public final List<LogEntity> getMonitorLog() {
        return this.delegate.getMonitorLog();
    }

    @Override
    public final List<LogEntity> getNewUserLog() {
        return this.delegate.getNewUserLog();
    }

    @Override
    public final void processLogDone(Context context) {
        this.delegate.processLogDone(context);
    }

    @Override
    public final Map<String, String> getExtraParams(Context context, String key) {
        return this.delegate.getExtraParams(context, key);
    }

    @Override
    public final String getChannelId(Context context) {
        return this.delegate.getChannelId(context);
    }

    @Override
    public final String getOriginChannelId(Context context) {
        return this.delegate.getOriginChannelId(context);
    }

    @Override
    public final String getHisUid(Context context) {
        return this.delegate.getHisUid(context);
    }

    // Converts the delegate's legacy active log into the stat-list format; null if absent or malformed.
    public final JSONObject convertHisActiveLog(Context context) {
        // Read from the delegate, not from this class's getHisActiveLog, which always returns
        // null.
        String hisActiveLog = this.delegate.getHisActiveLog(context);
        if (!StringUtils.isEmpty(hisActiveLog)) {
            try {
                // Every key read below is required: a missing or mistyped one throws, the catch
                // swallows the exception and the method falls through to return null, so a partial
                // result is never returned.
                JSONObject history = new JSONObject(hisActiveLog);
                JSONObject result = new JSONObject();
                result.put("initstattime", history.getLong("initstattime"));
                result.put("actver", history.getString("actver"));
                result.put("actdf", history.getString("actdf"));
                // The three flat counters become entries of the statlist array, each with name,
                // type, value and time; defimestat gets type 1 and the other two get type 0.
                JSONArray statList = new JSONArray();
                JSONObject defimeStat = new JSONObject();
                defimeStat.put("name", "defimestat");
                defimeStat.put("type", 1);
                defimeStat.put("value", history.getInt("defimestat"));
                // The timestamp key is the stat name plus "time", as in "defimestattime". An input
                // of {initstattime:100, actver:"a", actdf:"b", defimestat:1, defimestattime:200,
                // ...} yields statlist[0] = {name:"defimestat", type:1, value:1, time:200}.
                defimeStat.put("time", history.getLong("defimestat" + "time"));
                statList.put(defimeStat);
                JSONObject opkbdStat = new JSONObject();
                opkbdStat.put("name", "opkbdstat");
                opkbdStat.put("type", 0);
                opkbdStat.put("value", history.getInt("opkbdstat"));
                opkbdStat.put("time", history.getLong("opkbdstat" + "time"));
                statList.put(opkbdStat);
                JSONObject opsetStat = new JSONObject();
                opsetStat.put("name", "opsetstat");
                opsetStat.put("type", 0);
                opsetStat.put("value", history.getInt("opsetstat"));
                opsetStat.put("time", history.getLong("opsetstat" + "time"));
                statList.put(opsetStat);
                result.put("statlist", statList);
                return result;
            } catch (Exception e) {
                // The parse failure is logged only when debug logging is on; otherwise it passes
                // silently.
                if (Logging.isDebugLogging()) {
                    Logging.i("ActiveLogCompatible", "parse history activeLog error");
                }
            }
        }
        return null;
    }

    @Override
    public final String getHisActiveLog(Context context) {
        // Not forwarded: this wrapper reports no legacy active log of its own.
        return null;
    }

    @Override
    public final boolean isBizLogStatEnable() {
        return this.delegate.isBizLogStatEnable();
    }

    @Override
    public final boolean isActiveStatEnable() {
        return this.delegate.isActiveStatEnable();
    }

    // Keyboard-open and document stats always count as default IME; others check the current IME state.
    public static Map<String, Boolean> buildDefimeStatMap(Context context, String statName) {
        boolean defimeStat = true;
        boolean notKbdStat = !"opkbdstat".equals(statName);
        // Because && short-circuits, ImeUtils is queried only for names other than opkbdstat and
        // docmtstat. For example, "opsetstat" with state 1 gives defimestat=false and with state 2
        // gives true, while "opkbdstat" gives true without any query.
        if (notKbdStat && !"docmtstat".equals(statName) && ImeUtils.getOurInputMethodState(context) != 2) {
            defimeStat = false;
        }
        // Capacity 1 fits the single entry, and each call builds a new mutable map.
        Map<String, Boolean> stats = new HashMap<>(1);
        stats.put("defimestat", Boolean.valueOf(defimeStat));
        return stats;
    }

    @Override
    public final Map<String, Object> getExtrasStatItems(Context context) {
        Map<String, Object> items = new HashMap<>(2);
        // isdefime uses the same state-equals-2 test as buildDefimeStatMap.
        items.put("isdefime", Boolean.valueOf(ImeUtils.getOurInputMethodState(context) == 2));
        items.put("defimepkg", ImeUtils.getDefInputMethod(context));
        Map<String, Object> extrasStatItems = this.delegate.getExtrasStatItems(context);
        // Delegate items are merged last, so a delegate entry named isdefime or defimepkg
        // overrides the computed one; a null or empty delegate map leaves only the two defaults.
        if (extrasStatItems != null && !extrasStatItems.isEmpty()) {
            items.putAll(extrasStatItems);
        }
        return items;
    }

    @Override
    public final Map<String, String> getUploadLogExtraParams(Context context, String key) {
        return this.delegate.getUploadLogExtraParams(context, key);
    }

    @Override
    public final void onUid(String uid) {
        this.delegate.onUid(uid);
    }

    @Override
    public final void onAnonUserInfo(AnonUserInfo anonUserInfo) {
        this.delegate.onAnonUserInfo(anonUserInfo);
    }

    @Override
    public final void onLoggerInited() {
        this.delegate.onLoggerInited();
    }

    @Override
    public final String getIpByHost(String host) {
        return this.delegate.getIpByHost(host);
    }

    @Override
    public final String getBundleInfo(Context context) {
        return this.delegate.getBundleInfo(context);
    }

    @Override
    public final void onABTestPlan(JSONObject plan, String extra) {
        this.delegate.onABTestPlan(plan, extra);
    }

    @Override
    public final String getABTestUrl() {
        return this.delegate.getABTestUrl();
    }

    @Override
    public final Pair<String, String> getABTestAppInfo() {
        return this.delegate.getABTestAppInfo();
    }

    @Override
    public final int getDefaultABTestIntervalHour() {
        return this.delegate.getDefaultABTestIntervalHour();
    }

    @Override
    public final boolean isMacAddressGetEnable() {
        return this.delegate.isMacAddressGetEnable();
    }
}
