/*
 * Decodes a picture off the main thread and reports the bitmap or the exception on the main
 * thread. load queues one task through AsyncExecutor.executeSerial under the name "image_loader".
 * The task reads a network stream when the string holds "://" and a local file otherwise. It then
 * posts the outcome through a Handler bound to the main looper, so the listener runs on the UI
 * thread.
 */
package com.iflytek.inputmethod.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures from a URL or a file path in the background; the result comes back on the main
 * thread.
 */
public class ImageLoader {
    private static final ImageLoader WRAPPER = new ImageLoader();

    /**
     * Built once per loader on the main looper; every load posts its result through this one
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getWrapper() {
        return WRAPPER;
    }

    public void load(Context context, final String url, final OnImageLoadResultListener listener) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    // The scheme marker picks the path: a string like "/sdcard/a.png" goes to
                    // decodeFile, anything with "://" is opened as a URL stream.
                    if (url.contains("://")) {
                        InputStream in = new URL(url).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } else {
                        // decodeFile returns null instead of throwing for a missing or undecodable
                        // file, so that case reaches onFinish with a null bitmap, not onError.
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception != null) {
                            // The code is fixed at -1; only the exception tells failures apart.
                            listener.onError(url, -1, exception);
                        } else {
                            listener.onFinish(url, result);
                        }
                    }
                });
            }
        }, "image_loader");
    }
}
