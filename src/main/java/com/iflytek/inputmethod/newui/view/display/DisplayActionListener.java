package com.iflytek.inputmethod.newui.view.display;

/**
 * Told when the user acts on a shown guide or panel.
 */
public interface DisplayActionListener {
    void onAction();
}
