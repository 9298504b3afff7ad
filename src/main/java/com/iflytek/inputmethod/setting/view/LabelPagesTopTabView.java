/*
 * Turns an array of string resources into one top tab and one centred TextView page per entry, in
 * array order, so tab index, page index and label index match. It relies on the base class's
 * tabItems, tabBar, selectedTab and currentTab. addPager starts from tab 0 and then opens the tab
 * that was asked for, and onPageSelected keeps the highlighted button in step with swipes.
 */
package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.support.v4.view.OnPageChangeListener;

import java.util.ArrayList;

/**
 * 带顶部子导航的设置页：子导航与分页一一对应，每页先显示它的名字
 */
public class LabelPagesTopTabView extends BasePageTopTabView implements TabContent, OnPageChangeListener {

    private final int[] childLabels;
    private final int type;

    public LabelPagesTopTabView(Context context, SettingCallback host, int[] childLabels, int type) {
        super(context, host);
        this.childLabels = childLabels;
        this.type = type;
    }

    @Override
    protected void initTabs() {
        for (int i = 0; i < childLabels.length; i++) {
            tabItems.add(new TabItem(null, null, context.getString(childLabels[i]), i, null));
        }
    }

    @Override
    protected void addPager(Context context) {
        super.addPager(context);
        ArrayList<TextView> pages = new ArrayList<TextView>();
        for (int label : childLabels) {
            TextView page = new TextView(context);
            page.setGravity(Gravity.CENTER);
            page.setText(label);
            pages.add(page);
        }
        setPages(pages);
        addPageChangeListener(this);
        // Read before currentTab is forced to 0 and button 0 is highlighted, so the requested tab
        // is opened from that known start.
        int opened = selectedTab;
        currentTab = 0;
        ((TabButton) tabBar.getChildAt(0)).select();
        onTabSelected(opened);
    }

    @Override
    public void onPageSelected(int position) {
        ((TabButton) tabBar.getChildAt(currentTab)).deselect();
        ((TabButton) tabBar.getChildAt(position)).select();
        // Updated last, so the deselect above reaches the button that was shown before.
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getType() {
        return type;
    }
}
