/*
 * Operations the keyboard's menus need from the input side: reading the current EditorInfo, hiding
 * the menu, committing text and finding a key's rectangle.
 */
package com.iflytek.inputmethod.process.interfaces;

import android.graphics.RectF;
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

    /**
     * 按键码找键在键盘里的位置，没有这个键时为 null
     */
    RectF getKeyRect(int keyCode);
}
