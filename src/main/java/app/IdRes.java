package app;

import com.iflytek.inputmethod.R;

/**
 * View ids of the candidate bar's popups.
 */
public final class IdRes {
    public static final int clipboard_cand_trans_title = R.id.clipboard_cand_trans_title;
    public static final int clipboard_cand_trans_content = R.id.clipboard_cand_trans_content;
    public static final int clipboard_cand_trans_close = R.id.clipboard_cand_trans_close;
    public static final int clipboard_list_child_item_content = R.id.clipboard_list_child_item_content;
}
