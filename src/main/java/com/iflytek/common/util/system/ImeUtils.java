/*
 * Checks used by the input method: whether an editor takes text, and a three-way state for this
 * input method built from two ImeServiceHelper queries.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.util.ImeServiceHelper;

/**
 * 输入法用到的编辑框判断
 */
public class ImeUtils {

    /**
     * 有编辑框且它接受文字输入
     */
    public static boolean isEditorInfoValid(EditorInfo info) {
        // TYPE_NULL is the input type of an editor that offers no text editing.
        return info != null && info.inputType != InputType.TYPE_NULL;
    }

    /**
     * 本输入法的状态：0 未启用，1 已启用但不是当前输入法，2 是当前输入法
     */
    public static int getOurInputMethodState(Context context) {
        // The in-use test runs first, so the enabled test is made only when this input method is
        // not the current one.
        if (ImeServiceHelper.isOurInputMethodInUse(context)) {
            return 2;
        }
        return ImeServiceHelper.isOurInputMethodEnabled(context) ? 1 : 0;
    }
}
