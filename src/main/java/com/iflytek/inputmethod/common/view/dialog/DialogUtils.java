package com.iflytek.inputmethod.common.view.dialog;

import com.iflytek.util.DialogBuilder;

/**
 * The newer code's name for the dialog builder: the same dialogs as {@link DialogBuilder}.
 */
public class DialogUtils extends DialogBuilder {
}
