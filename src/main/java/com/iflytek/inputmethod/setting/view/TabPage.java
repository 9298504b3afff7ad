package com.iflytek.inputmethod.setting.view;

import android.content.Intent;

/**
 * 导航视图中的一页
 */
public interface TabPage {

    /**
     * The child tab to open; set before the page is built.
     */
    void setSelectedTab(int tab);

    void onTabResult(int tabPage, Intent intent);

    void refresh();
}
