/*
 * Wraps the Tencent OpenAPI SDK with package-name tests for three chat apps, a mini-program
 * launcher and a one-time subscribe-message request. Both senders get their IWXAPI from
 * getPhoneSupportWXApi, which registers through registerToWX. It hands back the API only when the
 * client app is installed and supports the API, and unregisters it otherwise. The two senders
 * catch any Throwable, so a failure inside them ends in a false result or a silent return rather
 * than an exception.
 */
package com.iflytek.inputmethod.common.tencent;

import android.content.Context;
import android.text.TextUtils;


import com.iflytek.common.util.log.Logging;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SubscribeMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXLaunchMiniProgram;

/**
 * 注册腾讯SDK的辅助类。
 */
public class TencentUtils
{

    private static final String TAG = "TencentUtils";

    public static boolean isQQ(String packageName)
    {
        return TextUtils.equals(packageName, "com.tencent.mobileqq");
    }


    public static boolean isWechat(String packageName)
    {
        return TextUtils.equals(packageName, "com.tencent.mm");
    }


    public static boolean isTim(String packageName)
    {
        return TextUtils.equals(packageName, "com.tencent.tim");
    }


    /**
     * A null name matches none of the three, since TextUtils.equals returns false when only one
     * side is null.
     */
    public static boolean isTencentChatApp(String packageName)
    {
        return isQQ(packageName) || isWechat(packageName) || isTim(packageName);
    }


    /**
     * 启动微信小程序
     *
     * @return true 成功调起，false 调起失败
     */
    public static boolean launchMiniProgram(Context context, String miniProgramId, String path)
    {
        // Stays false unless sendReq runs, so any Throwable caught below also gives false.
        boolean result = false;
        if (TextUtils.isEmpty(miniProgramId))
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "launch miniProgramId is null");
            }
            return false;
        }
        try
        {
            // A null result covers a failed registration, a missing client app and a client
            // without API support alike.
            IWXAPI wxApi = getPhoneSupportWXApi(context);
            if (wxApi == null)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "launch miniProgramId = " + miniProgramId + "; path = " + path + " failed because phone is not support.");
                }
                return false;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

            req.userName = miniProgramId;
            // An empty or null path leaves req.path at its default, so only the mini-program id is
            // sent.
            if (!TextUtils.isEmpty(path))
            {
                req.path = path;
            }
            req.miniProgramType = 0;// 可选打开 开发版，体验版和正式版
            boolean launched = wxApi.sendReq(req);
            // The API is unregistered right after the send, whatever sendReq returned; the boolean
            // from sendReq becomes the result.
            wxApi.unregisterApp();
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "launch miniProgramId = " + miniProgramId + "; path = " + path + " success = " + launched);
            }
            result = launched;
        }
        catch (Throwable e)
        {
        }
        return result;
    }


    public static void subscribeSingleMsg(Context context, int scene, String reserved)
    {
        // A null context returns before any request is built or any registration is attempted.
        if (context == null)
        {
            return;
        }
        try
        {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = scene;
            req.templateId = "YOUR_WX_SUBSCRIBE_TEMPLATE_ID";
            req.reserved = reserved;
            IWXAPI wxApi = getPhoneSupportWXApi(context);
            // When the client app is missing or unsupported the request is dropped without any
            // report to the caller.
            if (wxApi != null)
            {
                wxApi.sendReq(req);
            }
        }
        catch (Throwable e)
        {
        }
    }


    public static IWXAPI getPhoneSupportWXApi(Context context)
    {

        final String APP_ID = "YOUR_WX_APP_ID";
        IWXAPI wxApi = registerToWX(context, APP_ID);
        // All three checks must pass. isWXAppInstalled and isWXAppSupportAPI are called outside
        // any try block, so an exception from them reaches the caller.
        if (wxApi != null && wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI())
        {
            return wxApi;
        }
        // A registered but unusable API is unregistered first, so a null return leaves no
        // registration behind.
        if (wxApi != null)
        {
            wxApi.unregisterApp();
        }
        return null;
    }


    /**
     * 注册微信
     *
     * @param context 上下文
     * @param APP_ID 微信应用ID
     * @return 注册成功时返回接口实例，否则返回null
     */
    private static IWXAPI registerToWX(Context context, final String APP_ID)
    {
        try
        {

            // Any Exception, including one from a null context, ends in null, and so does
            // registerApp returning false.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
            if (wxApi.registerApp(APP_ID))
            {
                return wxApi;
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }
}
