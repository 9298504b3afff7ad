package com.iflytek.inputmethod.setting.lexicon.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.BasePageTopTabView;
import com.iflytek.inputmethod.setting.view.SettingCallback;
import com.iflytek.inputmethod.setting.view.TabButton;
import com.iflytek.inputmethod.setting.view.TabContent;
import com.iflytek.inputmethod.setting.view.TabItem;
import com.iflytek.support.v4.view.u;

import java.util.ArrayList;

/**
 * 词库页：顶部两个子导航（热词、分类词库），子导航与分页一一对应
 */
public class DictTopTabView extends BasePageTopTabView implements TabContent, u {

    private static final int[] CHILD_LABELS = {R.string.setting_dict_hotword, R.string.setting_dict_classify};

    public DictTopTabView(Context context, SettingCallback host) {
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
        return 1;
    }
}
