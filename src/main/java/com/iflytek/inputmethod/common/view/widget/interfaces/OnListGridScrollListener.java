package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * Told when a list grid scrolls.
 */
public interface OnListGridScrollListener {
}
