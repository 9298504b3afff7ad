package com.iflytek.inputmethod.common.tencent.mm;

import android.content.Intent;
import android.os.Bundle;

import app.AuthMessages;
import app.BaseRequest;
import app.BaseResponse;
import app.SubscribeMessage;
import app.WxApi;
import app.WxApiFactory;
import app.WxEventHandler;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;

/**
 * 腾讯OpenApi的基类，主要用于转发的功能。
 */
public abstract class BaseWXEntryActivity extends FlytekActivity implements WxEventHandler
{

    private WxApi mWXAPI;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The app is registered before the launching intent is handed over. handleIntent
        // dispatches onReq/onResp back to this activity.
        mWXAPI = WxApiFactory.createWxApi(getApplicationContext(), "YOUR_WX_APP_ID", false);
        mWXAPI.registerApp("YOUR_WX_APP_ID");
        mWXAPI.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery when this activity instance
        // is reused.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseRequest req)
    {
        resolveReq(req.getType());
    }


    @Override
    public void onResp(BaseResponse resp)
    {
        // Only a state of "ifly_ime_login" with a non-null code reaches resolveLoginResp. A
        // matching state with a null code does nothing here. Any other state finishes the
        // activity.
        if (resp instanceof AuthMessages.Response)
        {
            AuthMessages.Response authResponse = (AuthMessages.Response) resp;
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
            }
            else
            {
                finish();
            }
        }
        else if (resp instanceof SubscribeMessage.Response)
        {
            // Subscribe responses have their own hook. Every other response type goes to
            // resolveResp with its error code and text.
            resolveSubscribeResp((SubscribeMessage.Response) resp);
        }
        else
        {
            resolveResp(resp.getType(), resp.errCode, resp.errStr);
        }
    }


    protected abstract void resolveReq(int reqType);


    protected abstract void resolveResp(int reqType, int errCode, String errStr);


    protected abstract void resolveLoginResp(String code);


    protected abstract void resolveSubscribeResp(SubscribeMessage.Response resp);
}
