/*
 * A lazily created singleton that holds a Context from attach until detach drops the reference.
 */
package com.iflytek.inputmethod.download;

import android.content.Context;

/**
 * 后台应用下载：随输入法服务挂上与卸下
 */
public class AppDownloadManager {
    private static AppDownloadManager sInstance;

    private Context context;

    /**
     * synchronized, so two threads calling for the first time at once still get the same instance.
     */
    public static synchronized AppDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppDownloadManager();
        }
        return sInstance;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void detach() {
        context = null;
    }
}
