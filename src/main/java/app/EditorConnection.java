/*
 * Interface through which the keyboard reaches the input method service and the current
 * EditorInfo, and through which it commits and clears text.
 */
package app;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

/**
 * 与当前编辑框的连接
 */
public interface EditorConnection {
    boolean isInputViewShown();

    InputMethodService getInputMethodService();

    EditorInfo getEditorInfo();

    /**
     * 清掉未上屏的输入与候选词
     */
    void clearCandidate();

    void commitText(String text);

    /**
     * 只用硬键盘时是否显示候选词
     */
    boolean showCandidatesForHardkeyboard();

    void clearMetaState(int states);
}
