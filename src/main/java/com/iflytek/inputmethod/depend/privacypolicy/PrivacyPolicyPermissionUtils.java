/*
 * Reports whether a permission is both listed in the privacy-policy permission string saved in
 * RunConfig and currently granted; a missing or empty saved string yields false.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import android.content.Context;
import android.text.TextUtils;

import app.PermissionChecker;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class PrivacyPolicyPermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        String permissions = RunConfig.getPrivacyPolicyPermission();
        if(TextUtils.isEmpty(permissions))
            return false;
        else if(permissions.contains(permission) && PermissionChecker.hasPermission(context, permission))
            return true;

        return false;

    }
}
