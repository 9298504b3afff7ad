package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's entry (a sign-in and share service). Login and shares go to the QQ
 * app ("com.tencent.mobileqq") by an Intent started for a result; "not installed" is answered when
 * the package manager does not know QQ. QQ's answer comes back through onActivityResultData: a
 * RESULT_OK Intent with the JSON reply under "qq_response", RESULT_CANCELED for a cancel, or an
 * error code and message.
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int ERROR_NOT_INSTALLED = -1;
    public static final int ERROR_PARAMS = -6;

    private static final SparseArray<TencentCallback> pending = new SparseArray<>();

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return appId == null || context == null ? null : new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, TencentCallback listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        send(activity, "login", params, REQUEST_LOGIN, listener);
    }

    public void shareToQq(Activity activity, Bundle params, TencentCallback listener) {
        send(activity, "share_qq", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareArticleToQzone(Activity activity, Bundle params, TencentCallback listener) {
        send(activity, "share_qzone_article", params, REQUEST_QZONE_SHARE, listener);
    }

    public void shareImagesToQzone(Activity activity, Bundle params, TencentCallback listener) {
        send(activity, "share_qzone_images", params, REQUEST_QZONE_SHARE, listener);
    }

    private void send(Activity activity, String command, Bundle params, int requestCode, TencentCallback listener) {
        if (params == null) {
            listener.onError(new UiError(ERROR_PARAMS, "params invalid", command + " without params"));
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", QQ_PACKAGE));
            return;
        }
        pending.put(requestCode, listener);
        Intent intent = new Intent("com.tencent.open." + command).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("qq_app_id", appId).putExtra("qq_caller_package", context.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands QQ's answer for requestCode to listener (or to the listener the request was sent with). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, TencentCallback listener) {
        TencentCallback target = listener != null ? listener : pending.get(requestCode);
        pending.remove(requestCode);
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("qq_response")) {
            try {
                target.onComplete(new JSONObject(data.getStringExtra("qq_response")));
            } catch (Exception e) {
                target.onError(new UiError(-4, "bad response", e.getMessage()));
            }
        } else {
            target.onError(new UiError(data == null ? -4 : data.getIntExtra("qq_error_code", -4),
                    data == null ? null : data.getStringExtra("qq_error_message"), null));
        }
        return true;
    }

    /** The signed-in session; nothing in this build reads it back, so it is not kept. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }
}
