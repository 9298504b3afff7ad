/*
 * Lets a page build its content on demand, and isLoaded reports whether load has run.
 */
package com.iflytek.inputmethod.process.userphrase.view;

/**
 * 第一次显示时才加载内容的页
 */
public interface LazyPage {
    boolean isLoaded();

    void load();
}
