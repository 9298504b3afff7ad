package com.iflytek.inputmethod.setting.view;

/**
 * 承载导航视图的界面
 */
public interface TabHost {
}
