package com.iflytek.inputmethod.splash;

/**
 * 开机画面的状态回调
 */
public interface SplashListener {

    /**
     * 开机画面的内容已准备好
     */
    void onSplashReady();

    /**
     * 开机画面已显示
     */
    void onSplashShown();

    /**
     * 开机画面被取消
     */
    void onSplashCancelled();
}
