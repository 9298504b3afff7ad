/*
 * Opens a package's app market page so the user can check for an update, but only when the network
 * is available.
 */
package com.iflytek.inputmethod.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.util.system.BaseEnvironment;

/**
 * 应用包相关操作
 */
public class PackageHelper {

    /**
     * 在应用市场打开 packageName 的详情页查看更新；没有网络时返回 false
     */
    public static boolean checkUpdate(Context context, String packageName) {
        if (!BaseEnvironment.isNetworkAvailable(context)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // true means the request was made, not that a market opened. With no app for market links,
        // the exception is swallowed and true is still returned.
        return true;
    }
}
