package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * A custom key sound ("sound egg"): the text that sets it off and the sound file played.
 */
public class SoundEggItem {

    private final String text;
    private final String soundPath;

    public SoundEggItem(String text, String soundPath) {
        this.text = text;
        this.soundPath = soundPath;
    }

    public String getText() {
        return text;
    }
}
