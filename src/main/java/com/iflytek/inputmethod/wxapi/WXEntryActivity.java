package com.iflytek.inputmethod.wxapi;

import android.content.Intent;

import com.iflytek.inputmethod.common.tencent.mm.BaseWXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.SubscribeMessage;

/**
 * The screen WeChat starts with its replies. A login code is handed on to the app by the
 * "action_wx_login" broadcast, a successful share is announced like a QQ share
 * ("action_share_success"); the screen then closes.
 */
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    protected void resolveReq(int reqType) {
        finish();
    }

    @Override
    protected void resolveResp(int reqType, int errCode, String errStr) {
        if (reqType == SendMessageToWX.TYPE && errCode == BaseResp.ERR_OK) {
            sendBroadcast(new Intent("action_share_success").setPackage(getPackageName())
                    .putExtra("share_package_name", "com.tencent.mm"));
        }
        finish();
    }

    @Override
    protected void resolveLoginResp(String code) {
        sendBroadcast(new Intent("action_wx_login").setPackage(getPackageName()).putExtra("code", code));
        finish();
    }

    @Override
    protected void resolveSubscribeResp(SubscribeMessage.Resp resp) {
        finish();
    }
}
