package com.iflytek.inputmethod.common.view.widget;

/**
 * An element of a keyboard layout.
 */
public interface Grid {
    void scaleDrawable(float scaleX, float scaleY);
}
