package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's reply base: command type, error code and text, in a Bundle. */
public class BaseResp {

    static final String KEY_TYPE = "wx_command_type";
    static final String KEY_TRANSACTION = "wx_transaction";
    static final String KEY_ERR_CODE = "wx_err_code";
    static final String KEY_ERR_STR = "wx_err_str";

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;
    private int type;

    /**
     * The SDK's BaseResp is abstract, with each reply class supplying getType; this stub stores
     * the type instead and can be made directly.
     */
    public BaseResp() {
    }

    BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
