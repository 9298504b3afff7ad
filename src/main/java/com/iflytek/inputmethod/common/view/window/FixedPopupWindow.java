/*
 * A PopupWindow built from a context, with no behaviour of its own added.
 */
package com.iflytek.inputmethod.common.view.window;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The keyboard's popup window.
 */
public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow(Context context) {
        super(context);
    }
}
