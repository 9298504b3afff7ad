/*
 * Sends operation logs for a search plan's show, click, shield and close events through LogAgent
 * under the "oplog_settle" channel. Each method builds a map with its opcode plus the plan's
 * partner, plan id, entry mode (taken from mSusMode) and btp value. A null plan logs nothing.
 */
package com.iflytek.inputmethod.depend.search;

import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

public class SearchOpenLogHelper {

    /**
     * Show uses FT99003 and click uses FT99004; both send the same plan fields.
     */
    public static void logShow(@Nullable SearchPlanPublicData searchPlanPublicData) {
        if (searchPlanPublicData != null) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT99003")
                    .append("d_partner", searchPlanPublicData.mPartner)
                    .append("d_planid", searchPlanPublicData.mPlanId)
                    .append("d_entry", searchPlanPublicData.mSusMode)
                    .append("d_btp", searchPlanPublicData.mBtp)
                    .map(), "oplog_settle");
        }
    }

    public static void logClick(@Nullable SearchPlanPublicData searchPlanPublicData) {
        if (searchPlanPublicData != null) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT99004")
                    .append("d_partner", searchPlanPublicData.mPartner)
                    .append("d_planid", searchPlanPublicData.mPlanId)
                    .append("d_entry", searchPlanPublicData.mSusMode)
                    .append("d_btp", searchPlanPublicData.mBtp)
                    .map(), "oplog_settle");
        }
    }

    /**
     * Shield and close share opcode FT99005 and differ only by d_type, "2" here and "1" in
     * logClose, so this value is what tells the two events apart.
     */
    public static void logShield(@Nullable SearchPlanPublicData searchPlanPublicData) {
        if (searchPlanPublicData != null) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT99005")
                    .append("d_partner", searchPlanPublicData.mPartner)
                    .append("d_planid", searchPlanPublicData.mPlanId)
                    .append("d_entry", searchPlanPublicData.mSusMode)
                    .append("d_type", "2")
                    .append("d_btp", searchPlanPublicData.mBtp)
                    .map(), "oplog_settle");
        }
    }

    public static void logClose(@Nullable SearchPlanPublicData searchPlanPublicData) {
        if (searchPlanPublicData != null) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT99005")
                    .append("d_partner", searchPlanPublicData.mPartner)
                    .append("d_planid", searchPlanPublicData.mPlanId)
                    .append("d_entry", searchPlanPublicData.mSusMode)
                    .append("d_type", "1")
                    .append("d_btp", searchPlanPublicData.mBtp)
                    .map(), "oplog_settle");
        }
    }
}
