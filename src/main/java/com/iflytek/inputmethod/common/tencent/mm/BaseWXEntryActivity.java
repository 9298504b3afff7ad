/*
 * Abstract activity that receives callbacks from the Tencent OpenAPI SDK and hands them to
 * subclass hooks. onCreate creates and registers an IWXAPI and passes the launching intent to
 * handleIntent. onNewIntent does the same for later intents and relies on the API that onCreate
 * created. Requests reach resolveReq by type, while onResp sorts responses into login,
 * subscribe-message and generic cases.
 */
package com.iflytek.inputmethod.common.tencent.mm;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SubscribeMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 腾讯OpenApi的基类，主要用于转发的功能。
 */
public abstract class BaseWXEntryActivity extends FlytekActivity implements IWXAPIEventHandler
{

    /**
     * Created in onCreate and reused by onNewIntent for every later intent.
     */
    private IWXAPI mWXAPI;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
        mWXAPI.registerApp("YOUR_WX_APP_ID");
        mWXAPI.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the intent that was just
        // delivered.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req)
    {
        // Only the request type is forwarded; the rest of the request object is not passed on.
        resolveReq(req.getType());
    }


    @Override
    public void onResp(BaseResp resp)
    {
        // Only a state of "ifly_ime_login" with a non-null code reaches resolveLoginResp. A
        // matching state with a null code (a cancelled or refused login) goes to resolveResp with
        // its error code. Any other state finishes the activity.
        if (resp instanceof SendAuth.Resp)
        {
            SendAuth.Resp authResponse = (SendAuth.Resp) resp;
            if ("ifly_ime_login".equals(authResponse.state))
            {
                if (Logging.isDebugLogging())
                {
                    Logging.i("weixin_code", authResponse.code != null ? "code received" : "code is null");
                }
                if (authResponse.code != null)
                {
                    resolveLoginResp(authResponse.code);
                }
                else
                {
                    resolveResp(resp.getType(), resp.errCode, resp.errStr);
                }
            }
            else
            {
                finish();
            }
        }
        else if (resp instanceof SubscribeMessage.Resp)
        {
            // Subscribe-message responses go to their own hook as the whole response object, not
            // as type and error code.
            resolveSubscribeResp((SubscribeMessage.Resp) resp);
        }
        else
        {
            resolveResp(resp.getType(), resp.errCode, resp.errStr);
        }
    }


    protected abstract void resolveReq(int reqType);


    /**
     * Receives the response type, error code and error text for generic responses and for matching
     * logins without a code.
     */
    protected abstract void resolveResp(int reqType, int errCode, String errStr);


    /**
     * Receives the authorization code of a login response whose state matched.
     */
    protected abstract void resolveLoginResp(String code);


    protected abstract void resolveSubscribeResp(SubscribeMessage.Resp resp);
}
