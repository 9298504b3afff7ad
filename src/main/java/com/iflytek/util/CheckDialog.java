/*
 * An AlertDialog whose whole custom view is one CheckBox; callers set its text and watch its
 * checked state through the two setters.
 */
package com.iflytek.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 带一个勾选框（如“不再提示”）的对话框
 */
public class CheckDialog extends AlertDialog {
    private final CheckBox checkBox;

    public CheckDialog(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        // Set in the constructor, before the dialog can be shown.
        setView(checkBox);
    }

    /**
     * Takes a string resource id.
     */
    public void setCheckText(int resId) {
        checkBox.setText(resId);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
