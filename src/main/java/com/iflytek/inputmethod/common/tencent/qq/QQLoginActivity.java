package com.iflytek.inputmethod.common.tencent.qq;

import android.content.Intent;

/**
 * The QQ login screen: opened for a result, it answers RESULT_OK with the access token and open id
 * of the QQ login ("access_token", "openid"); an error or cancel closes it with RESULT_CANCELED.
 */
public class QQLoginActivity extends QQLoginBaseActivity {

    @Override
    protected void handleLoginCallback(String accessToken, String openId) {
        setResult(RESULT_OK, new Intent().putExtra("access_token", accessToken).putExtra("openid", openId));
        finish();
    }
}
