/*
 * Checks, on devices whose manufacturer string matches one fixed value, whether a vendor app-op is
 * allowed for this app, and shows a guide dialog. The manufacturer test runs once, at class load.
 * isBgAlertAuthorized calls checkOpNoThrow(int, int, String) through reflection. It reports other
 * devices, systems older than KitKat and any reflection failure as authorized.
 * showAlertPermissionGuide builds the dialog and shows it through ShowService when one is given.
 */
package com.iflytek.inputmethod.common.thirdparty;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import app.AppResourceIds;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;

import java.lang.reflect.Method;

/**
 * 小米手机系统相关功能辅助类。
 */
public class XiaoMiUtil
{

    /**
     * Set once by the static block from Build.MANUFACTURER, compared ignoring case.
     */
    private static boolean mIsMIUI = false;
    static
    {
        String manufacturer = android.os.Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer))
        {
            mIsMIUI = true;
        }
        else
        {
            mIsMIUI = false;
        }

    }


    /**
     * 小米手机是否开启“后台弹出界面”权限。
     *
     * @return true 已开启
     */
    public static boolean isBgAlertAuthorized(Context context)
    {

        // Starts as true, so each early return and each caught failure reports the permission as
        // granted.
        boolean result = true;

        if (!mIsMIUI)
        {
            return result;
        }

        // 只判断4.4及以上系统手机
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return result;
        }

        try
        {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsClasss = ops.getClass();
            Class[] argClass1 = { int.class, int.class, String.class };
            // The method is looked up by its exact three-parameter signature; a missing method
            // throws into the catch below and the result stays true.
            Method methodOp = appOpsClasss.getMethod("checkOpNoThrow", argClass1);

            int opValue1 = 10021;

            Object[] value1 = { opValue1, android.os.Process.myUid(), context.getPackageName() };
            // The returned Integer is unboxed and compared to MODE_ALLOWED, so any other mode,
            // such as ignored or errored, gives false.
            result = (Integer) methodOp.invoke(ops, value1) == AppOpsManager.MODE_ALLOWED;
        }
        catch (Throwable e)
        {
            // 发生异常就用默认检测方案
        }

        return result;

    }


    /**
     * 显示权限未开启的引导弹窗。
     */
    public static void showAlertPermissionGuide(Context context, ShowService showSVC)
    {
        Dialog dialog = DialogUtils.createAlertDialog(
                context,
                context.getString(AppResourceIds.string.xiaomi_alert_title),
                context.getString(AppResourceIds.string.xiaomi_alert_content),
                context.getString(AppResourceIds.string.request_permission_button_text));
        // With a ShowService the dialog goes through showDialogNotDismissPopWindow; without one it
        // is shown directly.
        if (null != showSVC)
        {
            showSVC.showDialogNotDismissPopWindow(dialog);
        }
        else
        {
            dialog.show();
        }
    }
}
