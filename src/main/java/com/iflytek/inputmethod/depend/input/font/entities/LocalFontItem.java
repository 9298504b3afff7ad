package com.iflytek.inputmethod.depend.input.font.entities;

/**
 * An installed font: its name and the font file.
 */
public class LocalFontItem {

    private final String name;
    private final String path;

    public LocalFontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
