package app;

import com.iflytek.inputmethod.R;

/**
 * Layout ids of the candidate bar's popups.
 */
public final class LayoutRes {
    public static final int clipboard_candidate_translate_menu = R.layout.clipboard_candidate_translate_menu;
    public static final int clipboard_list_child_item = R.layout.clipboard_list_child_item;
}
