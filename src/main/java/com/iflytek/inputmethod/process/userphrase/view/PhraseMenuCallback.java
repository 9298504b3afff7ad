/*
 * Callbacks that phrase menu pages use to close the menu, commit a phrase and get the field id.
 */
package com.iflytek.inputmethod.process.userphrase.view;

/**
 * 常用语菜单的回调
 */
public interface PhraseMenuCallback {
    void onCloseClicked();

    /**
     * 把选中的短语上屏
     */
    void commitPhrase(String phrase);

    /**
     * 打开菜单时的编辑框
     */
    int getFieldId();
}
