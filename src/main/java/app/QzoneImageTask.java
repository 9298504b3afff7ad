/*
 * Deferred Qzone image share that QqShareHelper posts to the main looper for any non-graphic-text
 * request; run() builds the bundle then and hands it to qqApi.
 */
package app;

import android.app.Activity;

final class QzoneImageTask implements Runnable
{
    final Activity activity;
    final QzoneShareParams params;
    final QqShareUiListener listener;

    QzoneImageTask(final Activity activity, final QzoneShareParams params, final QqShareUiListener listener)
    {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        QqShareHelper.qqApi.shareImagesToQzone(activity, params.toBundle(), listener);
    }
}
