/*
 * Deferred Qzone article share that QqShareHelper posts to the main looper; run() builds the
 * bundle at that point and passes it to the shared qqApi.
 */
package app;

import android.app.Activity;

final class QzoneArticleTask implements Runnable
{
    final Activity activity;
    final QzoneShareParams params;
    final QqShareUiListener listener;

    QzoneArticleTask(final Activity activity, final QzoneShareParams params, final QqShareUiListener listener)
    {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        QqShareHelper.qqApi.shareArticleToQzone(activity, params.toBundle(), listener);
    }
}
