/*
 * Wraps a MobileAuthManager for carrier-based phone login. It classifies the current network and
 * operator, requests the device phone followed by a token, or requests a token alone. getToken
 * stores a fresh UUID in mId and passes it to GetTokenCallback. The private fetchToken only
 * proceeds while that id still equals mId, so a later getToken or reset() invalidates older
 * sessions. The manager's timeout is set once in the constructor.
 */
package com.iflytek.inputmethod.common.mobile;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import app.FetchSessionTokenCallback;
import app.FetchTokenCallback;
import app.GetTokenCallback;
import app.MobileAuthManager;

import com.iflytek.common.util.log.Logging;

import java.util.UUID;

import org.json.JSONObject;

public class MobileLoginHelper {
    private static final String CELL_MOBILE = "1";
    private static final String CELL_UNICOM = "2";
    private static final String CELL_TELCOM = "3";

    /**
     * Network type codes read from the "networktype" field; only NET_AP and NET_AP_WIFI lead to an
     * operator check.
     */
    private static final String NET_AP_WIFI = "3";
    private static final String NET_WIFI = "2";
    private static final String NET_AP = "1";
    private static final String NET_UNKNOWN = "0";

    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_PHONE = "securityphone";
    private static final String PARAM_RESULT_CODE = "resultCode";
    private static final String PARAM_OPERATOR_TYPE = "operatortype";
    private static final String PARAM_NETWORK_TYPE = "networktype";
    private static final String VALUE_OK = "103000";
    private static final long DEFAULT_TIMEOUT_TIME = 3000;
    private static final String REG_PHONE = "^1\\d{2}.{4}\\d{4}$";
    private static final String TAG = "MobileLoginHelper";
    private static final String APPID = "YOUR_APP_ID";
    private static final String KEY = "YOUR_APP_KEY";

    /**
     * Session id of the latest getToken call, or null after reset().
     */
    private String mId;
    private final MobileAuthManager mHelper;
    public static final String EXTRA_SECURITY_PHONE = "security_phone";
    public static final String EXTRA_NET_STATUS = "net_status";

    public final Context mContext;

    public MobileLoginHelper(Context context) {
        mContext = context;
        MobileAuthManager mobileAuthManager = MobileAuthManager.getInstance(context);
        mHelper = mobileAuthManager;
        mHelper.setTimeout(DEFAULT_TIMEOUT_TIME);
    }

    @IntDef({NetStatus.OK, NetStatus.CELL_MOBILE, NetStatus.CELL_UNICOM, NetStatus.CELL_TELCOM, NetStatus.ERROR_CELL})
    public @interface NetStatus {
        int OK = 0;
        int CELL_MOBILE = 1;
        int CELL_UNICOM = 2;
        int CELL_TELCOM = 3;
        int ERROR_CELL = 4;
    }

    /**
     * Returns ERROR_CELL unless the network type is "1" or "3" and the operator is "1" to "3"; for
     * example, network type "2" gives ERROR_CELL. A missing key makes getString throw, which is
     * caught, so the result stays ERROR_CELL. The context argument is used here, not mContext.
     */
    @NetStatus
    public int getNetStatus(Context context) {
        int status = NetStatus.ERROR_CELL;
        MobileAuthManager helper = MobileAuthManager.getInstance(context);
        if (helper != null) {
            try {
                JSONObject jsonObject = helper.getNetworkInfo(context);
                String netType = jsonObject.getString(PARAM_NETWORK_TYPE);
                if (NET_AP.equals(netType) || NET_AP_WIFI.equals(netType)) {
                    String operatorType = jsonObject.getString(PARAM_OPERATOR_TYPE);
                    if (TextUtils.equals(CELL_MOBILE, operatorType)) {
                        status = NetStatus.CELL_MOBILE;
                    } else if (TextUtils.equals(CELL_UNICOM, operatorType)) {
                        status = NetStatus.CELL_UNICOM;
                    } else if (TextUtils.equals(CELL_TELCOM, operatorType)) {
                        status = NetStatus.CELL_TELCOM;
                    }
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, e.getMessage(), e);
                }
            }
        }
        return status;
    }


    /**
     * A null callback makes this a no-op and leaves mId unchanged; errorBaseCode and the start
     * time are handed to GetTokenCallback with the session id.
     */
    public void getToken(int errorBaseCode, MobileTokenCallBack getTokenCallback) {
        final String sessionId = UUID.randomUUID().toString();
        long tokenReqStartTime = System.currentTimeMillis();
        if (null != getTokenCallback) {
            mId = sessionId;
            mHelper.requestPhone(APPID, KEY, new GetTokenCallback(this, errorBaseCode,
                    getTokenCallback, sessionId, tokenReqStartTime));
        }
    }


    /**
     * Skips the request when id is no longer the current session, for example after reset() or a
     * newer getToken.
     */
    private void fetchToken(String id, long avalableTime, String phone,
                            MobileTokenCallBack tokenCallback) {
        if (checkSessionId(id)) {
            mHelper.requestToken(APPID, KEY,
                    new FetchSessionTokenCallback(this, tokenCallback, id, avalableTime, phone));
        }
    }

    /**
     * Unlike the private overload, this one has no session check.
     */
    public void fetchToken(MobileTokenCallBack tokenCallback) {
        if (null != tokenCallback) {
            mHelper.requestToken(APPID, KEY,
                    new FetchTokenCallback(this, tokenCallback));
        }
    }

    public void reset() {
        if (null != mHelper) {
            mHelper.reset();
        }
        // Clearing mId makes checkSessionId fail for any pending non-null session id.
        mId = null;
    }

    public boolean checkSessionId(String id) {
        // TextUtils.equals treats two nulls as equal, so a null id matches after reset().
        return TextUtils.equals(id, mId);
    }
}
