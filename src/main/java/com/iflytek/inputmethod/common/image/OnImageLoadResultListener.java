/*
 * Callback of ImageLoader.load; exactly one of the two methods runs per load.
 */
package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;

public interface OnImageLoadResultListener {
    void onFinish(String url, Bitmap bitmap);

    void onError(String url, int code, Exception exception);
}
