/*
 * Deferred QQ friend share that QqShareHelper posts to the main looper; run() uses the shared
 * qqApi and builds the bundle only at run time.
 */
package app;

import android.app.Activity;

final class QqShareTask implements Runnable
{
    final Activity activity;
    final QqShareParams params;
    final QqShareUiListener listener;

    QqShareTask(final Activity activity, final QqShareParams params, final QqShareUiListener listener)
    {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        QqShareHelper.qqApi.shareToQq(activity, params.toBundle(), listener);
    }
}
