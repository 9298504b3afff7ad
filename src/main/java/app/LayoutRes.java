package app;

import com.iflytek.inputmethod.R;

/**
 * Layout ids of the candidate bar's popups and of the enable-and-select wizard (wizard/WizardActivity).
 */
public final class LayoutRes {
    public static final int clipboard_candidate_translate_menu = R.layout.clipboard_candidate_translate_menu;
    public static final int clipboard_list_child_item = R.layout.clipboard_list_child_item;
    public static final int wizard_index = R.layout.wizard_index;
    public static final int wizard_custom_toast = R.layout.wizard_custom_toast;
}
