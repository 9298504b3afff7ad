/*
 * Static entry points for QQ friend and Qzone sharing. Callers build a parameter object from
 * title, summary, link and images, then pass it to shareToQq or shareToQzone. Each of these lazily
 * creates the shared Tencent instance, wraps the caller's ShareCallback in a QqShareUiListener,
 * and calls the SDK on the main thread, posting a task there when called from another thread.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.inputmethod.share.ShareConstants;

import java.util.List;

public class QqShareHelper
{
    /**
     * Shared with the posted task classes, which read it directly when they run; created once in
     * initQqApi.
     */
    static Tencent qqApi;
    /**
     * Set only when createInstance returns an instance and never reset, so once true every later
     * call reports success.
     */
    private static boolean qqInitialized = false;

    public static boolean isIflytekPackage(Context context)
    {
        String packageName = context.getPackageName();
        return packageName.equals("com.iflytek.inputmethod") || packageName.equals("com.iflytek.inputmethod.oem");
    }

    /**
     * Creates the instance only while qqApi is null, so a failed attempt is retried on the next
     * call and a successful one is reused.
     */
    public static boolean initQqApi(Context context)
    {
        if (qqApi == null)
        {
            qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            if (qqApi != null)
            {
                qqInitialized = true;
            }
        }
        return qqInitialized;
    }

    /**
     * Picks the request type from the summary. With no summary it builds an image-only request, or
     * returns null when imageUrl is also null. With a summary it builds a graphics-text request
     * with the image if any, plus a title and link that fall back to string resources when empty.
     * Example: an empty summary with a non-null imageUrl gives REQUEST_TYPE_IMAGE.
     */
    public static QqShareParams buildQqShareParams(Context context, String title, String summary, String targetUrl,
            String imageUrl)
    {
        QqShareParams params = new QqShareParams();
        params.setAppName(context.getResources().getString(AppStrings.app_name));
        if (TextUtils.isEmpty(summary))
        {
            if (imageUrl != null)
            {
                params.setReqType(QqShareParams.REQUEST_TYPE_IMAGE);
                // Values the URI check accepts are sent as remote image URLs; anything else is
                // treated as a local file path.
                if (ShareConstants.isBasicallyValidURI(imageUrl))
                {
                    params.setImageUrl(imageUrl);
                }
                else
                {
                    params.setImageLocalUrl(imageUrl);
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            params.setReqType(QqShareParams.REQUEST_TYPE_GRAPHICS_TEXT);
            params.setSummary(summary);
            if (imageUrl != null)
            {
                if (ShareConstants.isBasicallyValidURI(imageUrl))
                {
                    params.setImageUrl(imageUrl);
                }
                else
                {
                    params.setImageLocalUrl(imageUrl);
                }
            }
            params.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(AppStrings.share_default_title)
                    : title);
            params.setTargetUrl(
                    TextUtils.isEmpty(targetUrl) ? context.getString(AppStrings.setting_default_share_url) : targetUrl);
        }
        return params;
    }

    /**
     * Mirrors the QQ builder for Qzone. An empty summary yields a multi-image request holding
     * every path, or null for an empty list. Otherwise it builds a graphic-text request with
     * defaults for an empty title or link, with any images appended. images must be non-null,
     * since size() is called on it.
     */
    public static QzoneShareParams buildQzoneShareParams(Context context, String title, String summary, String targetUrl,
            List<String> images)
    {
        QzoneShareParams shareParams = new QzoneShareParams();
        shareParams.setAppName(context.getResources().getString(AppStrings.app_name));
        if (TextUtils.isEmpty(summary))
        {
            if (images.size() > 0)
            {
                shareParams.setReqType(QzoneShareParams.TYPE_MULTI_IMAGE);
                for (String path : images)
                {
                    shareParams.addImageUrl(path);
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            shareParams.setReqType(QzoneShareParams.TYPE_GRAPIC_TEXT);
            shareParams.setSummary(summary);
            shareParams.setTitle(
                    TextUtils.isEmpty(title) ? context.getResources().getString(AppStrings.share_default_title) : title);
            shareParams.setTargetUrl(
                    TextUtils.isEmpty(targetUrl) ? context.getString(AppStrings.setting_default_share_url) : targetUrl);
            if (images.size() > 0)
            {
                for (String path : images)
                {
                    shareParams.addImageUrl(path);
                }
            }
        }
        return shareParams;
    }

    /**
     * Does nothing, and never calls the callback, if the SDK instance cannot be created.
     */
    public static void shareToQq(Activity activity, QqShareParams params, ShareCallback callback)
    {
        if (initQqApi(activity.getApplicationContext()))
        {
            QqShareUiListener listener = new QqShareUiListener(activity, callback);
            // Off the main thread the share is posted to the main looper as a QqShareTask; on it,
            // the SDK call runs at once.
            if (Thread.currentThread() != Looper.getMainLooper().getThread())
            {
                new Handler(Looper.getMainLooper()).post(new QqShareTask(activity, params, listener));
            }
            else
            {
                qqApi.shareToQq(activity, params.toBundle(), listener);
            }
        }
    }

    public static void shareToQzone(Activity activity, QzoneShareParams params, ShareCallback callback)
    {
        if (initQqApi(activity.getApplicationContext()))
        {
            if (params.getReqType() == QzoneShareParams.TYPE_GRAPIC_TEXT)
            {
                publishQzoneArticle(activity, params, callback);
            }
            else
            {
                publishQzoneImages(activity, params, callback);
            }
        }
    }

    private static void publishQzoneArticle(Activity activity, QzoneShareParams params, ShareCallback callback)
    {
        QqShareUiListener listener = new QqShareUiListener(activity, callback);
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
        {
            new Handler(Looper.getMainLooper()).post(new QzoneArticleTask(activity, params, listener));
        }
        else
        {
            qqApi.shareArticleToQzone(activity, params.toBundle(), listener);
        }
    }

    private static void publishQzoneImages(Activity activity, QzoneShareParams params, ShareCallback callback)
    {
        QqShareUiListener listener = new QqShareUiListener(activity, callback);
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
        {
            new Handler(Looper.getMainLooper()).post(new QzoneImageTask(activity, params, listener));
        }
        else
        {
            qqApi.shareImagesToQzone(activity, params.toBundle(), listener);
        }
    }
}
