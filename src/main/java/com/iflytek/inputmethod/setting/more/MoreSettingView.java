/*
 * Content of the more-settings tab: a text view that is itself the tab's view, showing the tab's
 * title centred once initView has run.
 */
package com.iflytek.inputmethod.setting.more;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.TabContent;

/**
 * 更多设置页
 */
public class MoreSettingView extends TextView implements TabContent {

    public MoreSettingView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        setText(R.string.setting_tab_setting);
    }

    @Override
    public int getType() {
        // Fixed type value that this content reports through TabContent.
        return 4;
    }

    @Override
    public View getView() {
        return this;
    }
}
