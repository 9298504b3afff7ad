/*
 * A value holder for a skin code's contents, filled through setters and turned into a JSON object
 * by toString.
 */
package com.iflytek.inputmethod.codescan.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a skin code carries; toString gives the text the code encodes (a JSON object).
 */
public class CodeContent {

    private String typeName;
    private String author;
    private String title;
    private String tip;
    private int contentType;
    private String id;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        try {
            // JSON keys differ from field names: contentType goes out as "type" and typeName as
            // "typename". With org.json a null value removes the key, so unset string fields are
            // left out, while the type is always written and is 0 if unset.
            return new JSONObject().put("type", contentType).put("id", id).put("typename", typeName)
                    .put("title", title).put("author", author).put("tip", tip).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
