/*
 * Reports whether the app holds a runtime permission by comparing the context's self-check with
 * PERMISSION_GRANTED.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限的检查
 */
public class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
