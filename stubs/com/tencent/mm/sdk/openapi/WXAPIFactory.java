package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK's API factory. The API it makes hands each request to the WeChat
 * app ("com.tencent.mm") by an Intent carrying the request's fields, answers "not installed" when
 * the package manager does not know WeChat, and reads WeChat's replies back from an Intent.
 */
public final class WXAPIFactory {

    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REQUEST = "com.tencent.mm.sdk.openapi.REQUEST";
    public static final String EXTRA_APP_ID = "wx_app_id";
    public static final String EXTRA_CALLER = "wx_caller_package";

    private WXAPIFactory() {
    }

    /**
     * The checkSignature flag is ignored here; with it set, the SDK checks WeChat's signing before
     * talking to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (id == null || id.length() == 0) {
                return false;
            }
            appId = id;
            return true;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        private PackageInfo wxPackage() {
            try {
                return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxPackage() != null;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        /** The installed WeChat's version code stands for the API level it supports; 0 when absent. */
        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wxPackage();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || appId == null || !isWXAppInstalled()) {
                return false;
            }
            Bundle extras = new Bundle();
            req.toBundle(extras);
            Intent intent = new Intent(ACTION_REQUEST).setPackage(WX_PACKAGE).putExtras(extras)
                    .putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_CALLER, context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE) || handler == null) {
                return false;
            }
            final int type = extras.getInt(BaseResp.KEY_TYPE);
            if (extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp()
                        : type == SubscribeMessage.TYPE ? new SubscribeMessage.Resp() : new BaseResp(type);
                resp.fromBundle(extras);
                handler.onResp(resp);
            } else {
                BaseReq req = new BaseReq() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                req.fromBundle(extras);
                handler.onReq(req);
            }
            return true;
        }
    }
}
