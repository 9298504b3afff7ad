/*
 * Opens a WeChat mini program page built from two codes, using a static API instance that
 * isMiniAppAvailable creates and registers lazily. shareMiniProgramPage does nothing until that
 * instance exists, so the availability check must run first.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXLaunchMiniProgram;

public class WxMiniAppManager
{
    /**
     * Null until registration succeeds, and reset to null whenever registration fails or throws.
     */
    private static IWXAPI miniProgramApi;

    public static void shareMiniProgramPage(String srcCode, String dstCode, boolean shareClipboard)
    {
        if (!TextUtils.isEmpty(srcCode) && !TextUtils.isEmpty(dstCode) && miniProgramApi != null)
        {
            StringBuilder url = new StringBuilder("page/home/home");
            // Uses "voice" if either code equals "cn_yy", otherwise "text". Example: srcCode "en"
            // and dstCode "cn_yy" give page/home/home?pages=voice&srcCode=en&targetCode=cn_yy.
            String pages = "cn_yy".equals(srcCode) ? "voice" : "cn_yy".equals(dstCode) ? "voice" : "text";
            url.append("?pages=").append(pages)
                    .append("&srcCode=").append(srcCode)
                    .append("&targetCode=").append(dstCode);
            if (shareClipboard)
            {
                // Appends &clipboard=true only when asked; otherwise the key is left out entirely.
                url.append("&clipboard=").append(true);
            }
            WXLaunchMiniProgram.Req options = new WXLaunchMiniProgram.Req();
            options.userName = "YOUR_MINI_PROGRAM_ID";
            options.path = url.toString();
            options.miniProgramType = 0;
            miniProgramApi.sendReq(options);
        }
    }

    /**
     * True only if an instance exists and WeChat reports itself installed and supporting the API;
     * any exception in those checks counts as false. With no instance and a non-null context it
     * registers first; with no instance and a null context the else branch yields false.
     */
    public static boolean isMiniAppAvailable(Context context)
    {
        boolean result = true;
        if (miniProgramApi == null && context != null)
        {
            if (registerMiniApp(context, "YOUR_WECHAT_APP_ID"))
            {
                try
                {
                    result = miniProgramApi != null && miniProgramApi.isWXAppInstalled()
                            && miniProgramApi.isWXAppSupportAPI();
                }
                catch (Exception e)
                {
                    result = false;
                }
            }
            else
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d("WXMiniAppManager", "WeChat is not Support");
                }
                result = false;
            }
        }
        else
        {
            try
            {
                result = miniProgramApi != null && miniProgramApi.isWXAppInstalled()
                        && miniProgramApi.isWXAppSupportAPI();
            }
            catch (Exception e)
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reuses an existing instance but registers again on every call; a false result or an
     * exception drops the instance so a later call starts over.
     */
    private static boolean registerMiniApp(Context context, String appId)
    {
        boolean result;
        try
        {
            if (miniProgramApi == null)
            {
                miniProgramApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
            }
            if (miniProgramApi.registerApp(appId))
            {
                result = true;
            }
            else
            {
                miniProgramApi = null;
                result = false;
            }
        }
        catch (Exception e)
        {
            result = false;
            miniProgramApi = null;
        }
        return result;
    }
}
