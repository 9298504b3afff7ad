package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * A custom key sound ("sound egg"): the text that sets it off.
 */
public class SoundEggItem {

    private final String text;

    public SoundEggItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
