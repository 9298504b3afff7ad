/*
 * Captures friend-share arguments in final fields so the launch can be deferred as a Runnable;
 * run() passes all of them to the helper's launchFriendShareOnUiThread in one call.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.share.ShareHelper;

public class FriendShareRunnable implements Runnable
{
    final String title, summary, targetUrl, appName;
    final String imageLocalUrl;
    final String audioUrl;
    /**
     * Unlike the download callbacks, the image is kept as an ImageUrl object, not a resolved local
     * path, alongside the separate imageLocalUrl.
     */
    final ImageUrl imageUrl;
    final Context context;
    final ShareHelper shareHelper;

    public FriendShareRunnable(ShareHelper shareHelper, Context context, String title, String summary,
            String targetUrl, String appName, ImageUrl imageUrl, String imageLocalUrl, String audioUrl)
    {
        this.shareHelper = shareHelper;
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.appName = appName;
        this.imageUrl = imageUrl;
        this.imageLocalUrl = imageLocalUrl;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run()
    {
        shareHelper.launchFriendShareOnUiThread(context, title, summary, targetUrl, appName, imageUrl, imageLocalUrl,
                audioUrl);
    }
}
