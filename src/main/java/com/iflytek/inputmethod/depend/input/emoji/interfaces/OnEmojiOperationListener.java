/*
 * In-process emoji listener; onEmojiAdd comes in a single-item form and a list form, beside
 * status, QQ expression and load-finished events.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.List;

/**
 * Emoji events inside this process.
 */
public interface OnEmojiOperationListener {

    void onEmojiDelete(String id, int result);

    void onEmojiAdd(EmojiConfigItem item);

    void onEmojiUpdate(EmojiConfigItem item);

    void onStatus(boolean status);

    void onEmojiAdd(List<EmojiConfigItem> items);

    void onQQExpressionLoaded();

    void onLoadFinish();
}
