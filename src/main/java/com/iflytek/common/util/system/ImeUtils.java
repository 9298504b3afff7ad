package com.iflytek.common.util.system;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * 输入法用到的编辑框判断
 */
public class ImeUtils {

    /**
     * 有编辑框且它接受文字输入
     */
    public static boolean isEditorInfoValid(EditorInfo info) {
        return info != null && info.inputType != InputType.TYPE_NULL;
    }

    /**
     * 本输入法的状态：0 未启用，1 已启用而不是当前输入法，2 是当前输入法
     */
    public static int getOurInputMethodState(android.content.Context context) {
        if (!com.iflytek.util.ImeServiceHelper.isOurInputMethodEnabled(context)) {
            return 0;
        }
        return com.iflytek.util.ImeServiceHelper.isOurInputMethodInUse(context) ? 2 : 1;
    }
}
