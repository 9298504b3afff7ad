/*
 * Only configures LabelPagesTopTabView: the label array fixes both the tab count and the page
 * order, and 0 becomes the type that getType reports.
 */
package com.iflytek.inputmethod.setting.skin.theme.view;

import android.app.Activity;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.LabelPagesTopTabView;
import com.iflytek.inputmethod.setting.view.SettingCallback;

/**
 * 皮肤页：顶部两个子导航（本地、推荐），子导航与分页一一对应
 */
public class SkinTopTabView extends LabelPagesTopTabView {

    public SkinTopTabView(Activity activity, SettingCallback host) {
        super(activity, host, new int[]{R.string.setting_skin_local, R.string.setting_skin_recommend}, 0);
    }
}
