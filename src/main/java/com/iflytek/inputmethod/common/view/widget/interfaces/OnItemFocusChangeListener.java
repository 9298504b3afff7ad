package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * Told when a grid item gains or loses focus.
 */
public interface OnItemFocusChangeListener {
}
