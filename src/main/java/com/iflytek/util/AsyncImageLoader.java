package com.iflytek.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from their URL off the main thread and hands them to the caller on the main
 * thread; the pictures it loaded stay until it is recycled.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void onImageLoaded(Drawable imageDrawable, String imageUrl);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();
    private boolean highDefinition;
    private boolean stopped;
    private int generation;

    /**
     * Cache name of an image: the id, then the MD5 of its URL when there is one.
     */
    public static String getKeyFromUrlAndId(String id, String url) {
        if (url == null) {
            return id;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return id + "_" + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * False loads pictures at half their size.
     */
    public void setHighDefinition(boolean highDefinition) {
        this.highDefinition = highDefinition;
    }

    /**
     * The callback gets the picture on the main thread, and nothing when it cannot be had; one
     * already loaded under the key comes at once.
     */
    public void loadDrawable(final String key, final String url, final ImageCallback callback) {
        stopped = false;
        final int requestGeneration = generation;
        Bitmap cached = loaded.get(key);
        if (cached != null) {
            callback.onImageLoaded(new BitmapDrawable(null, cached), url);
            return;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = highDefinition ? 1 : 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // no picture
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped || requestGeneration != generation || result == null) {
                            return;
                        }
                        loaded.put(key, result);
                        callback.onImageLoaded(new BitmapDrawable(null, result), url);
                    }
                });
            }
        }, "AsyncImageLoader").start();
    }

    /**
     * Pictures still loading are not handed on.
     */
    public void stopLoadDrawable() {
        stopped = true;
        generation++;
    }

    public void recycle() {
        for (Bitmap bitmap : loaded.values()) {
            bitmap.recycle();
        }
        loaded.clear();
    }
}
