package com.iflytek.inputmethod.depend.input.emoji.entities;

/**
 * An installed expression picture, known by its id.
 */
public class ExpPictureData {

    private final String id;

    public ExpPictureData(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
