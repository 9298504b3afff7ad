/*
 * Supplies an inflated splash view and reports its progress to an optional listener. start reports
 * shown and ready back to back, and onDestroy reports cancellation and then drops the listener and
 * view, so a later start reports nothing.
 */
package com.iflytek.inputmethod.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.inputmethod.R;

/**
 * 开机画面：内置画面随应用安装，显示即就绪
 */
public class SplashController {

    private final Context context;
    private SplashListener listener;
    private View view;

    public SplashController(Context context) {
        this.context = context;
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    public View createView() {
        // Inflated with no parent, so the caller must add the returned view to a container itself.
        view = LayoutInflater.from(context).inflate(R.layout.splash, null);
        return view;
    }

    /**
     * 显示画面并回调：画面已显示、内容已就绪
     */
    public void start() {
        if (listener != null) {
            listener.onSplashShown();
            listener.onSplashReady();
        }
    }

    /**
     * 内置画面离开时无需停止；回到前台时继续计时
     */
    public void onStop() {
    }

    /**
     * 页面销毁即取消开机画面
     */
    public void onDestroy() {
        if (listener != null) {
            listener.onSplashCancelled();
        }
        listener = null;
        view = null;
    }
}
