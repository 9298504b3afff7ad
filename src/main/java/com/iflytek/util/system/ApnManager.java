/*
 * Classifies the device's networks. Wi-Fi is recognized from the connection type, and mobile
 * connections by substrings of the lower-cased extra info that NetworkInfo reports. getAPNType
 * looks only at the active network, getAllAPNType scans every network, and isWapApn builds on
 * getAPNType. The only state kept is the context used to reach ConnectivityManager on each call.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 从移动网络的接入点名称判断接入点类型
 */
public class ApnManager {

    private final Context context;

    public ApnManager(Context context) {
        this.context = context;
    }

    /**
     * The SIM info argument is not stored, so this behaves exactly like the one-argument
     * constructor.
     */
    public ApnManager(Context context, SimInfoUtils simInfo) {
        this(context);
    }

    /**
     * 当前活动网络的接入点类型
     */
    public ApnAccessorType getAPNType() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info == null ? ApnAccessorType.unknown : typeOf(info);
    }

    /**
     * 所有已连接网络中第一个可识别的接入点类型
     */
    public ApnAccessorType getAllAPNType() {
        NetworkInfo[] networks = connectivity().getAllNetworkInfo();
        if (networks != null) {
            for (NetworkInfo info : networks) {
                // A connected network whose extra info matches no known name is skipped, so a
                // later recognizable network can still win. Disconnected and null entries are
                // ignored.
                if (info != null && info.isConnected() && typeOf(info) != ApnAccessorType.unknown) {
                    return typeOf(info);
                }
            }
        }
        return ApnAccessorType.unknown;
    }

    public boolean isWapApn() {
        ApnAccessorType type = getAPNType();
        return type == ApnAccessorType.cmwap || type == ApnAccessorType.uniwap || type == ApnAccessorType.ctwap;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static ApnAccessorType typeOf(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ApnAccessorType.wifi;
        }
        // A null extra info becomes an empty string and ends as unknown. The checks run in order,
        // so a name containing both cmwap and cmnet is cmwap. Matching is by substring: for
        // example "CMWAP" lower-cases to "cmwap" and matches. Both uniwap and 3gwap map to uniwap,
        // and both uninet and 3gnet map to uninet.
        String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
        if (apn.contains("cmwap")) {
            return ApnAccessorType.cmwap;
        } else if (apn.contains("cmnet")) {
            return ApnAccessorType.cmnet;
        } else if (apn.contains("uniwap") || apn.contains("3gwap")) {
            return ApnAccessorType.uniwap;
        } else if (apn.contains("uninet") || apn.contains("3gnet")) {
            return ApnAccessorType.uninet;
        } else if (apn.contains("ctwap")) {
            return ApnAccessorType.ctwap;
        } else if (apn.contains("ctnet")) {
            return ApnAccessorType.ctnet;
        }
        return ApnAccessorType.unknown;
    }
}
