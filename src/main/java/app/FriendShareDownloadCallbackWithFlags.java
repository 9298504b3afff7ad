/*
 * Performs the same download-then-share step as the plain friend-share callback, but carries
 * autoDismiss and flags through to the share launch instead of a fixed false. On success the
 * downloaded local path is passed, and on error null takes its place; both paths close the wait
 * dialog first.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.share.ShareHelper;
import com.iflytek.inputmethod.share.ShareUtils;

public class FriendShareDownloadCallbackWithFlags implements OnImageDownloadResultListener
{
    final String title, summary, targetUrl, appName, audioUrl, imageLocalUrl;
    final Context context;
    final ShareHelper shareHelper;
    /**
     * Forwarded unchanged as the launch call's auto-dismiss argument, next to flags.
     */
    final boolean autoDismiss;
    final int flags;

    public FriendShareDownloadCallbackWithFlags(ShareHelper shareHelper, Context context, String title, String summary,
            String targetUrl, String appName, String audioUrl, String imageLocalUrl, boolean autoDismiss, int flags)
    {
        this.shareHelper = shareHelper;
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.appName = appName;
        this.audioUrl = audioUrl;
        this.imageLocalUrl = imageLocalUrl;
        this.autoDismiss = autoDismiss;
        this.flags = flags;
    }

    @Override
    public void onFinish(String url, String localUrl)
    {
        shareHelper.dismissWaitDialog();
        ShareUtils.launchFriendShare(context, title, summary, targetUrl, appName, localUrl, audioUrl, imageLocalUrl,
                autoDismiss, flags);
    }

    /**
     * The share still opens after a failed download, just with null in place of the downloaded
     * image path.
     */
    @Override
    public void onError(String url, int errorNo)
    {
        shareHelper.dismissWaitDialog();
        ShareUtils.launchFriendShare(context, title, summary, targetUrl, appName, null, audioUrl, imageLocalUrl,
                autoDismiss, flags);
    }
}
