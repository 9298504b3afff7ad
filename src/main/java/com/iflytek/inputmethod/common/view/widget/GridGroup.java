package com.iflytek.inputmethod.common.view.widget;

/**
 * A keyboard layout element that holds others.
 */
public interface GridGroup extends Grid {
}
