/*
 * Holds share details while an image downloads, and on either outcome closes the helper's wait
 * dialog and opens the friend share with those details. A finished download passes its local path,
 * while a failed one passes null in that slot, so the share still opens without the downloaded
 * image.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.share.ShareHelper;
import com.iflytek.inputmethod.share.ShareUtils;

public class FriendShareDownloadCallback implements OnImageDownloadResultListener
{
    final String title, summary, targetUrl, appName, audioUrl, imageLocalUrl;
    final Context context;
    final ShareHelper shareHelper;

    public FriendShareDownloadCallback(ShareHelper shareHelper, Context context, String title, String summary,
            String targetUrl, String appName, String audioUrl, String imageLocalUrl)
    {
        this.shareHelper = shareHelper;
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.appName = appName;
        this.audioUrl = audioUrl;
        this.imageLocalUrl = imageLocalUrl;
    }

    /**
     * The dialog is closed first, then localUrl goes in the argument slot after appName; the last
     * argument is fixed at false.
     */
    @Override
    public void onFinish(String url, String localUrl)
    {
        shareHelper.dismissWaitDialog();
        ShareUtils.launchFriendShare(context, title, summary, targetUrl, appName, localUrl, audioUrl, imageLocalUrl,
                false);
    }

    /**
     * Neither url nor errorNo affects the launch.
     */
    @Override
    public void onError(String url, int errorNo)
    {
        shareHelper.dismissWaitDialog();
        ShareUtils.launchFriendShare(context, title, summary, targetUrl, appName, null, audioUrl, imageLocalUrl, false);
    }
}
