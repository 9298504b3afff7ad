/*
 * Turns an image loader result into an OnIdFinishListener callback tagged with a fixed key.
 * onFinish wraps a loaded bitmap first in a BitmapDrawable and then in a MyBitmapDrawable. A null
 * bitmap, a failed drawable creation or onError all give the listener the key with a null
 * drawable. MenuChain.loadImageDrawable creates one of these for each load request.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * 回调加载状态
 */
class ImageLoadCallback implements OnImageLoadResultListener {
    /**
     * Used only to reach the application context when the drawable is built.
     */
    final Context context;
    final OnIdFinishListener listener;
    /**
     * Passed back unchanged on every listener call, so the receiver can tell which request
     * finished.
     */
    final String key;

    ImageLoadCallback(Context context, OnIdFinishListener listener, String key) {
        this.context = context;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        // A missing bitmap is reported as a null result rather than thrown as an error.
        if (bitmap == null) {
            listener.onFinish(key, false, null);
        } else {
            // The application context is used here rather than the caller's context.
            BitmapDrawable drawable = BitmapUtils.createBitmapDrawable(context.getApplicationContext(), bitmap);
            if (drawable == null) {
                listener.onFinish(key, false, null);
            } else {
                MyBitmapDrawable result = new MyBitmapDrawable(drawable);
                listener.onFinish(key, false, result);
            }
        }
    }

    @Override
    public void onError(String url, int error, Exception ex) {
        listener.onFinish(key, false, null);
    }

}
