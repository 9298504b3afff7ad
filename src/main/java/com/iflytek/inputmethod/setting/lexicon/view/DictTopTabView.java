/*
 * Top-tab view with two labelled pages, hot words then classified dictionaries, built entirely by
 * LabelPagesTopTabView from the label ids and the number 1.
 */
package com.iflytek.inputmethod.setting.lexicon.view;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.LabelPagesTopTabView;
import com.iflytek.inputmethod.setting.view.SettingCallback;

/**
 * 词库页：顶部两个子导航（热词、分类词库），子导航与分页一一对应
 */
public class DictTopTabView extends LabelPagesTopTabView {

    public DictTopTabView(Context context, SettingCallback host) {
        super(context, host, new int[]{R.string.setting_dict_hotword, R.string.setting_dict_classify}, 1);
    }
}
