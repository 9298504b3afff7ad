/*
 * Wraps one TelephonyManager, obtained once at construction, and reads the subscriber id, the
 * device id and the serving GSM cell from it. Each read catches any exception, including a missing
 * permission or a null manager, and returns null instead.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * SIM 卡与基站信息。读取失败（无卡、无权限）时返回 null
 */
public class SimInfoUtils {

    private final TelephonyManager telephonyManager;

    public SimInfoUtils(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getIMSINumber() {
        try {
            return telephonyManager.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getIMEINumber() {
        try {
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前 GSM 基站，没有时为 null
     */
    public MobileCellInfo getMobileCellInfo() {
        try {
            // Only a GSM location gives a result. A null location or one of another type falls
            // through to null.
            if (telephonyManager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                // getNetworkOperator gives the MCC followed by the MNC as one digit string.
                return new MobileCellInfo(location.getCid(), location.getLac(), telephonyManager.getNetworkOperator());
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 基站信息
     */
    public static class MobileCellInfo {
        /**
         * Holds the cell id and area code as GsmCellLocation reports them, where -1 means unknown.
         */
        public final int cellId;
        public final int lac;
        public final String operator;

        public MobileCellInfo(int cellId, int lac, String operator) {
            this.cellId = cellId;
            this.lac = lac;
            this.operator = operator;
        }
    }
}
