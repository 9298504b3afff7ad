package com.iflytek.inputmethod.sceneguide;

/**
 * Told when the user taps a guide overlay or it goes away.
 */
public interface SceneGuideListener {
    void onGuideClick();

    void onGuideDismiss();
}
