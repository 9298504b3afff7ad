/*
 * Static wrapper over one shared WeChat API instance, used for login and for sharing text, local
 * images, web pages and emoji. isWxAvailable or registerWxApp must run first to create the
 * instance; until then the share methods return false and launchLogin does nothing. Each share
 * wraps a media object, with an optional title, description and thumbnail, in a WXMediaMessage. It
 * tags the request with a timestamped transaction id and the caller's scene, and returns sendReq's
 * result.
 */
package app;

import android.content.Context;
import android.os.Build;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

public class WxShareHelper
{
    private static final String tag = WxShareHelper.class.getSimpleName();

    /**
     * Created on the first successful registration and cleared when registration fails or throws.
     */
    private static IWXAPI wxApi;

    private static boolean isWxInstalled()
    {
        return wxApi == null ? false : wxApi.isWXAppInstalled();
    }

    private static boolean isWxSupportApi()
    {
        return wxApi == null ? false : wxApi.isWXAppSupportAPI();
    }

    private static boolean isSdkSupported()
    {
        if (Build.VERSION.SDK_INT >= 7)
        {
            return true;
        }
        else
            return false;
    }

    /**
     * Registers on every call, then requires the instance, an installed WeChat app, API support
     * and the SDK level check to all hold.
     */
    public static boolean isWxAvailable(Context context)
    {
        WxShareHelper.registerWxApp(context, "YOUR_WECHAT_APP_ID");
        return wxApi != null && isWxInstalled() && isWxSupportApi() && isSdkSupported();
    }

    /**
     * Creates the instance once but registers on every call; on failure the instance is discarded
     * so a later call builds a new one.
     */
    public static boolean registerWxApp(Context context, String appId)
    {
        boolean result;
        try {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
            }
            if (wxApi.registerApp(appId)) {
                result = true;
            } else {
                wxApi = null;
                result = false;
            }
        } catch (Exception e) {
            result = false;
            wxApi = null;
        }
        return result;
    }

    /**
     * Compares the installed app's reported API level against a fixed minimum; false when no
     * instance exists.
     */
    public static boolean isTimelineSupported()
    {
        return wxApi != null && wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Without an instance no request is sent; the request asks for the snsapi_userinfo scope and
     * carries a fixed state string.
     */
    public static void launchLogin()
    {
        if(wxApi != null)
        {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "ifly_ime_login";
            wxApi.sendReq(req);
        }
    }

    public static boolean shareText(String url, int scene)
    {
        if (wxApi == null)
        {
            return false;
        }
        else
        {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            WXTextObject textObj = new WXTextObject();
            textObj.text = url;

            WXMediaMessage.IMediaObject msgMediaData = textObj;

            // The same string serves as the text body and the message description, with no title
            // or thumbnail.
            WXMediaMessage msg = buildMediaMessage(msgMediaData, null, url, null);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("text");
            req.message = msg;
            req.scene = scene;
            if (Logging.isDebugLogging())
            {
                Logging.d(tag, "textShare text = " + url + "scene = " + scene);
            }
            return wxApi.sendReq(req);
        }
    }

    /**
     * Returns false without an instance, for a null or empty path, or when no file exists there;
     * otherwise it sends the image by path.
     */
    public static boolean shareLocalImage(String path, int widthLimit, int heightLimit, int scene)
    {
        if (wxApi == null)
        {
            return false;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (path == null || path.length() == 0)
        {
            return false;
        }
        File file = new File(path);
        if (!file.exists())
        {
            return false;
        }
        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(path);

        // The thumbnail comes from the same file, limited by the given width and height, with
        // 32000 as the last argument; a null result leaves the message without one.
        byte[] bytes = BitmapUtils.generateThumbData(path, widthLimit, heightLimit, 32000);

        WXMediaMessage msg = buildMediaMessage(imageObj, null, null, bytes);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = scene;
        if (Logging.isDebugLogging())
        {
            Logging.d(tag, "localImageShare shareImagePath = " + path + "dstWidth = " + widthLimit + "dstHeight = "
                    + heightLimit + "scene = " + scene);
        }
        return wxApi.sendReq(req);
    }

    /**
     * The icon path only feeds thumbnail generation; a null title or description is left unset on
     * the message.
     */
    public static boolean shareWebpage(String url, String title, String des, String iconUrl, int widthLimit,
            int heightLimit, int scene)
    {
        if (wxApi == null)
        {
            return false;
        }

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl = url;

        byte[] bytes = BitmapUtils.generateThumbData(iconUrl, widthLimit, heightLimit, 32000);
        WXMediaMessage msg = buildMediaMessage(webPageObj, title, des, bytes);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        if (Logging.isDebugLogging())
        {
            Logging.d(tag, "webPageShare url = " + url + "title = " + title + "des = " + des + "scene = " + scene);
        }
        return wxApi.sendReq(req);
    }

    /**
     * Sends the file as an emoji and also uses it for the thumbnail; here scene comes before the
     * size limits, unlike the other share methods.
     */
    public static boolean shareEmoji(String path, int scene, int widthLimit, int heightLimit)
    {
        if (wxApi == null)
        {
            return false;
        }

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = path;

        byte[] bytes = BitmapUtils.generateThumbData(path, widthLimit, heightLimit, 32000);
        WXMediaMessage msg = buildMediaMessage(emoji, null, null, bytes);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("emoji");
        req.message = msg;
        req.scene = scene;
        if (Logging.isDebugLogging())
        {
            Logging.d(tag, "emojiShare path = " + path + "dstWidth = " + widthLimit + "dstHeight = " + heightLimit
                    + "scene = " + scene);
        }
        return wxApi.sendReq(req);
    }

    /**
     * Copies only the non-null arguments onto a new message; the others keep whatever a new
     * WXMediaMessage holds.
     */
    private static WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, String title,
            String description, byte[] thumbData)
    {
        WXMediaMessage msg = new WXMediaMessage();
        if (mediaObject != null)
        {
            msg.mediaObject = mediaObject;
        }
        if (title != null)
        {
            msg.title = title;
        }
        if (description != null)
        {
            msg.description = description;
        }
        if (thumbData != null)
        {
            msg.thumbData = thumbData;
        }
        return msg;
    }

    /**
     * Appends the current time in milliseconds to the key; for example, key "img" at time 123456
     * gives "img123456", and a null key gives the bare timestamp.
     */
    private static String buildTransactionId(String key)
    {
        if (key == null)
        {
            return String.valueOf(System.currentTimeMillis());
        }
        else
        {
            return key + System.currentTimeMillis();
        }
    }
}
