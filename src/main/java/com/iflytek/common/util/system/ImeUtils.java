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
}
