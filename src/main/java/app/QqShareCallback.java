/*
 * Receives the outcome of a QQ share. Only on success does it broadcast a share-success intent
 * through the activity it was given; error and cancel are only logged, and only when debug logging
 * is on.
 */
package app;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;

import java.lang.ref.WeakReference;

/**
 * QQ分享接口的最简化实现。
 */
public final class QqShareCallback implements TencentCallback
{
    /**
     * Held weakly so a pending share does not keep the activity alive; once it is collected,
     * completion sends no broadcast.
     */
    private WeakReference<Activity> activityRef;

    public QqShareCallback(Activity activity, QqShareMarker marker)
    {
        this(activity);
    }

    private QqShareCallback(Activity activity)
    {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onComplete(Object o)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareListener", "QQ share complete.");
        }
        Activity activity = activityRef.get();
        if (activity != null)
        {
            // The extra names the QQ package as the app the share went through.
            Intent intent = new Intent("action_share_success");
            intent.putExtra("share_package_name", "com.tencent.mobileqq");
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(UiError error)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareListener", "QQ share has error: " + error.errorDetail);
        }
    }

    @Override
    public void onCancel()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareListener", "QQ share has been canceled.");
        }
    }
}
