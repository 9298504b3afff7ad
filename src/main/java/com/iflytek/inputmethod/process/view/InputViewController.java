package com.iflytek.inputmethod.process.view;

import android.content.Context;

/**
 * 输入视图的宿主：输入视图显示期间为活动状态
 */
public class InputViewController {
    private final Context context;
    private boolean active;

    public InputViewController(Context context) {
        this.context = context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
