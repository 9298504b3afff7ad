package com.iflytek.inputmethod.codescan.data;

/**
 * The code content of a theme from the server (type 257), as the theme page shares it.
 */
public class QRCodeResult extends CodeContent {

    public QRCodeResult(String typeName, String title, String author, String id, String tip) {
        setTypeName(typeName);
        setTitle(title);
        setAuthor(author);
        setId(id);
        setTip(tip);
        setContentType(257);
    }
}
