/*
 * Checks on entry whether the storage, phone-state and contacts permissions are missing and, if
 * so, asks the user through dialogs, reporting a boolean to a PermissionCheckCallback.
 * checkPermissions reads a stored request counter under key 4147. When it is zero, the combined
 * first-time request is shown. Otherwise, a forced permission among the missing ones is requested
 * at once, and the rest are throttled by the last denial time under key 12299. Every dialog goes
 * through showDialog, which keeps at most one open. The listener classes receive this helper
 * together with the callback and report the final result.
 */
package com.iflytek.inputmethod.wizard;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import app.FirstRequestPermissionListener;
import app.NormalRequestPermissionListener;
import app.PermissionDialogNegativeListener;
import app.PermissionDialogPositiveListener;
import app.PermissionRequestDismissListener;

import com.iflytek.depend.common.display.CustomDialog;
import com.iflytek.depend.common.dynamicpermission.DynamicPermissionUtil;
import com.iflytek.depend.common.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.depend.main.services.IMainProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口权限申请辅助类
 */
public class EntryPermissionHelper {
    private static final String TAG = "EntryPermissionHelper";
    public Activity mActivity;
    public IMainProcess mMainAbilityService;
    private Dialog mCurrentDialog;//当前弹出的dialog

    private boolean isClickCancel = false;
    /**
     * 需要预申请的权限
     */
    private static final String[] PERMISSIONS_TO_PRE_REQUEST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS
    };

    public EntryPermissionHelper(Activity activity, IMainProcess mainProcess) {
        this.mActivity = activity;
        this.mMainAbilityService = mainProcess;
    }

    /**
     * 检查权限
     *
     * @param listener 检查后的处理
     */
    public void checkPermissions(PermissionCheckCallback listener) throws Exception {
        // A null callback is an error rather than a silent return, since the result would have
        // nowhere to go.
        if (listener == null) {
            throw new Exception("callback can not be null!");
        }

        // After destroy, or without its dependencies, this check reports false, whereas
        // checkOnlyExternalStoragePermission reports true in the same case.
        if (mActivity == null || mMainAbilityService == null) {
            listener.onResult(false);
            return;
        }

        String[] permissions = DynamicPermissionUtil.checkPermissions(mActivity.getApplicationContext(), PERMISSIONS_TO_PRE_REQUEST);
        // A null or empty list means nothing needs asking, so the caller proceeds with true.
        if (permissions == null || permissions.length <= 0) {
            listener.onResult(true);
            return;
        }

        // 判断是否第一次请求
        int requestPermissionTimes = mMainAbilityService.getInt(4147);
        // Zero means no request has been made yet; checkOnlyExternalStoragePermission is what
        // increments this counter.
        if (requestPermissionTimes == 0) {
            firstRequestDynamicPermissions(permissions, listener);
        } else {
            notFirstRequestDynamicPermissions(permissions, listener);
        }
    }

    /**
     * 只检查外部存储权限
     *
     * @param listener 检查后的处理
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkOnlyExternalStoragePermission(PermissionCheckCallback listener) throws Exception {
        if (listener == null) {
            throw new Exception("callback can not be null!");
        }

        if (mActivity == null || mMainAbilityService == null) {
            listener.onResult(true);
            return;
        }

        //需要申请权限-弹窗
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setTitle(R.string.external_storage_request_title);
        builder.setMessage(R.string.external_storage_request_content);
        // Both buttons get this helper and the callback, so those listeners deliver the result
        // rather than this method.
        builder.setPositiveButton(R.string.external_storage_request_positive_btn, new PermissionDialogPositiveListener(this, listener));
        builder.setNegativeButton(R.string.external_storage_request_negative_btn, new PermissionDialogNegativeListener(this, listener));

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        // The counter is bumped after showing, so a following checkPermissions takes the not-first
        // path.
        showDialog(dialog);
        //更新请求次数
        mMainAbilityService.setInt(4147, mMainAbilityService.getInt(4147) + 1);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mActivity = null;
        mMainAbilityService = null;
    }
    
    /**
     * 首次申请权限
     */
    private void firstRequestDynamicPermissions(final String[] pers, final PermissionCheckCallback listener) {
        //第一次申请权限 统一申请
        showDialog(ImeDynamicPermissionHelper.requestMultiplePermissionsWithPreDialog(mActivity,
                pers,
                new FirstRequestPermissionListener(this, listener),
                new PermissionRequestDismissListener(this)));
    }


    /**
     * 第二次及之后启动申请权限检测
     */
    private void notFirstRequestDynamicPermissions(final String[] pers, final PermissionCheckCallback listener) {
        //包含强制权限 则直接申请
        boolean needForceRequest = false;
        // There is no break: one force permission among the missing ones is enough, and then all
        // of them are requested.
        for (String pe : pers) {
            if (ImeDynamicPermissionHelper.isForcePermission(pe)) {
                needForceRequest = true;
            }
        }
        if (needForceRequest) {
            normalRequestDynamicPermissions(pers, listener);
            return;
        }
        //尝试申请权限 每天申请
        long minRequestPeriod = 86400000L;
        // 86400000 ms is 24 hours; when the first permission's rationale is no longer shown,
        // 259200000 ms (72 hours) applies instead. For example, a denial 30 hours ago triggers a
        // request in the first case, but in the second it returns true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mActivity.shouldShowRequestPermissionRationale(pers[0])) {
                //用户勾选了始终不再提醒 每3天申请
                minRequestPeriod = 259200000L;
            }
        }
        long lastDeniedTime = mMainAbilityService.getLong(12299);
        long duration = System.currentTimeMillis() - lastDeniedTime;
        // Too little time has passed since the last denial, so asking is skipped and the caller
        // continues.
        if (duration < minRequestPeriod) {
            listener.onResult(true);
            return;
        }
        normalRequestDynamicPermissions(pers, listener);
    }

    /**
     * 普通申请权限
     */
    private void normalRequestDynamicPermissions(final String[] pers, final PermissionCheckCallback listener) {
        // The array is copied into a list because NormalRequestPermissionListener is given the
        // permissions as a List.
        List<String> needRequestPermissions = new ArrayList<>();
        for (String p : pers) {
            needRequestPermissions.add(p);
        }
        showDialog(ImeDynamicPermissionHelper.createDynamicPermissionsPreTipDialog(mActivity, pers, new NormalRequestPermissionListener(this, needRequestPermissions, listener)));
    }


    /**
     * 显示dialog
     */
    public final void showDialog(final Dialog dialog) {
        // Any previous dialog is dismissed first, so only one permission dialog is open at a time.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mCurrentDialog = dialog;
        // Non-cancelable is forced for every dialog, including ones built by
        // ImeDynamicPermissionHelper.
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.show();
    }

    public interface PermissionCheckCallback {
        void onResult(boolean result);
    }
}
