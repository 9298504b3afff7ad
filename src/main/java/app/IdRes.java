/*
 * Re-exports the R.id values under the same names. Code can then refer to these views through
 * IdRes, and each constant equals its R.id counterpart.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * View ids of the candidate bar's popups and of the enable-and-select wizard (wizard/WizardActivity).
 */
public final class IdRes {
    public static final int clipboard_cand_trans_title = R.id.clipboard_cand_trans_title;
    public static final int clipboard_cand_trans_content = R.id.clipboard_cand_trans_content;
    public static final int clipboard_cand_trans_close = R.id.clipboard_cand_trans_close;
    public static final int clipboard_list_child_item_content = R.id.clipboard_list_child_item_content;
    public static final int text_step1 = R.id.text_step1;
    public static final int text_step2 = R.id.text_step2;
    public static final int wizard_bottom_logo = R.id.wizard_bottom_logo;
}
