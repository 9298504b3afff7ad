package com.iflytek.inputmethod.setting.apprecommend.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.SettingTabHost;
import com.iflytek.inputmethod.setting.view.BasePageTopTabView;
import com.iflytek.inputmethod.setting.view.SettingCallback;
import com.iflytek.inputmethod.setting.view.TabButton;
import com.iflytek.inputmethod.setting.view.TabContent;
import com.iflytek.inputmethod.setting.view.TabItem;
import com.iflytek.support.v4.view.u;

import java.util.ArrayList;

/**
 * 推荐页：顶部两个子导航（应用、游戏），子导航与分页一一对应；搜索词留给页面的搜索
 */
public class AppRecommendTabView extends BasePageTopTabView implements TabContent, u {

    private static final int[] CHILD_LABELS = {R.string.setting_recommend_app, R.string.setting_recommend_game};

    private SettingTabHost tabHost;
    private String keyword;

    public AppRecommendTabView(Context context, SettingCallback host) {
        super(context, host);
    }

    @Override
    protected void initTabs() {
        for (int i = 0; i < CHILD_LABELS.length; i++) {
            tabItems.add(new TabItem(null, null, context.getString(CHILD_LABELS[i]), i, null));
        }
    }

    @Override
    protected void addPager(Context context) {
        super.addPager(context);
        ArrayList<TextView> pages = new ArrayList<TextView>();
        for (int label : CHILD_LABELS) {
            TextView page = new TextView(context);
            page.setGravity(Gravity.CENTER);
            page.setText(label);
            pages.add(page);
        }
        setPages(pages);
        addPageChangeListener(this);
        int opened = selectedTab;
        currentTab = 0;
        ((TabButton) tabBar.getChildAt(0)).select();
        onTabSelected(opened);
    }

    @Override
    public void onPageSelected(int position) {
        ((TabButton) tabBar.getChildAt(currentTab)).deselect();
        ((TabButton) tabBar.getChildAt(position)).select();
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getType() {
        return 3;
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
