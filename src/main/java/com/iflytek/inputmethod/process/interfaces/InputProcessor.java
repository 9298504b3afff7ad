package com.iflytek.inputmethod.process.interfaces;

import android.view.inputmethod.EditorInfo;

/**
 * 键盘上的菜单等用到的输入处理
 */
public interface InputProcessor {
    EditorInfo getEditorInfo();

    void hideMenu();

    /**
     * 把文字上屏
     */
    void commitText(String text, int newCursorPosition);
}
