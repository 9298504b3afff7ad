package com.iflytek.inputmethod.depend.input.emoji.entities;

/**
 * An installed emoji set, known by its id.
 */
public class EmojiConfigItem {

    private final String id;

    public EmojiConfigItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * An emoji kind the set supports.
     */
    public static class EmojiSupportItem {
    }
}
