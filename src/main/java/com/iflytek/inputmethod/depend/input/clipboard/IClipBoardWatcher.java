package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * Asked by the keyboard when text is copied: whether to show it and whether to keep it in the history.
 */
public interface IClipBoardWatcher {
    boolean needShow(String text);

    boolean needSave();
}
