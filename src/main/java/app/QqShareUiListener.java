/*
 * Adapts SDK share results to a caller's ShareCallback. Cancel and completion are forwarded while
 * the callback is reachable, and completion also broadcasts a share-success intent through the
 * application context. An error becomes a ShareError for the callback or, once the callback is
 * gone, a toast.
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;

import java.lang.ref.WeakReference;

class QqShareUiListener implements TencentCallback
{
    /**
     * Both references are weak, so a result arriving after collection reaches neither; each use
     * checks for null first.
     */
    private WeakReference<Context> appContextRef;
    private WeakReference<ShareCallback> listenerRef;

    QqShareUiListener(Context context, ShareCallback listener)
    {
        // The application context is stored rather than the caller's context, so the broadcast and
        // toast do not rely on an activity staying alive.
        appContextRef = new WeakReference<Context>(context.getApplicationContext());
        listenerRef = new WeakReference<ShareCallback>(listener);
    }

    @Override
    public void onCancel()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareUiListener", "QQ share has been canceled.");
        }
        ShareCallback listener = listenerRef.get();
        if (listener != null)
        {
            listener.onCancel();
        }
    }

    @Override
    public void onComplete(Object o)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareUiListener", "QQ share complete.");
        }
        ShareCallback listener = listenerRef.get();
        if (listener != null)
        {
            listener.onComplete(o);
        }
        // The broadcast is sent even when the callback has already been collected.
        Context context = appContextRef.get();
        if (context != null)
        {
            Intent intent = new Intent("action_share_success");
            intent.putExtra("share_package_name", "com.tencent.mobileqq");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(UiError error)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("QQShareUiListener", "QQ share has error: " + error.errorDetail);
        }
        ShareCallback listener = listenerRef.get();

        if (listener != null)
        {
            listener.onError(new ShareError(error.errorCode, error.errorMessage, error.errorDetail));
        }
        else
        {
            // The toast is only a fallback, shown when no callback remains to report the error to.
            Context context = appContextRef.get();
            if (context != null)
            {
                ToastUtils.show(context, String.format(context.getString(AppStrings.qq_share_result_msg),
                        error.errorMessage), true);
            }
        }
    }
}
