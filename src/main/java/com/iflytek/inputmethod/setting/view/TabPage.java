package com.iflytek.inputmethod.setting.view;

/**
 * 导航视图中的一页
 */
public interface TabPage {
}
