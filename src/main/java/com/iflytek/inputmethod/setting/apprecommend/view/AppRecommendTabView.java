/*
 * Top-tab view with two labelled pages, apps then games, passed to LabelPagesTopTabView together
 * with the number 3. The tab host and the initial keyword are only stored here, and
 * setDefaultChildTab hands the page index to the base class's selection.
 */
package com.iflytek.inputmethod.setting.apprecommend.view;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.SettingTabHost;
import com.iflytek.inputmethod.setting.view.LabelPagesTopTabView;
import com.iflytek.inputmethod.setting.view.SettingCallback;

/**
 * 推荐页：顶部两个子导航（应用、游戏），子导航与分页一一对应；搜索词留给页面的搜索
 */
public class AppRecommendTabView extends LabelPagesTopTabView {

    private SettingTabHost tabHost;
    private String keyword;

    public AppRecommendTabView(Context context, SettingCallback host) {
        super(context, host, new int[]{R.string.setting_recommend_app, R.string.setting_recommend_game}, 3);
    }

    public void setTabHost(SettingTabHost tabHost) {
        this.tabHost = tabHost;
    }

    public void setInitKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setDefaultChildTab(int childTab) {
        setSelectedTab(childTab);
    }
}
