/*
 * A placeholder page for the user-center tab: the TextView is itself the page, and initView
 * centres the tab's label text in it.
 */
package com.iflytek.inputmethod.setting.usercenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.TabContent;

/**
 * 个人中心页
 */
public class UserCenterView extends TextView implements TabContent {

    public UserCenterView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        setText(R.string.setting_tab_user);
    }

    @Override
    public int getType() {
        // Fixed type 2, by which the pager knows this page.
        return 2;
    }

    @Override
    public View getView() {
        return this;
    }
}
