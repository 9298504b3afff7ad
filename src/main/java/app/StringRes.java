/*
 * Copies resource ids from R.string into static final fields of the same names, so other code can
 * refer to these texts through this class. The class is final and holds no instance state.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * String ids of the candidate bar's clipboard and translation texts and of the enable-and-select wizard
 * (wizard/WizardActivity).
 */
public final class StringRes {
    /**
     * The first six ids serve the candidate bar's clipboard and translation texts, and the rest
     * serve the wizard.
     */
    public static final int clipboard_candidate_title = R.string.clipboard_candidate_title;
    public static final int clipboard_candidate_translate_title = R.string.clipboard_candidate_translate_title;
    public static final int text_translate_error_occurred = R.string.text_translate_error_occurred;
    public static final int en_to_zh = R.string.en_to_zh;
    public static final int ko_to_zh = R.string.ko_to_zh;
    public static final int ja_to_zh = R.string.ja_to_zh;
    /**
     * The three step1_fail ids go together as the title, detail and button of one message.
     */
    public static final int wizardactivity_step1_fail_title = R.string.wizardactivity_step1_fail_title;
    public static final int wizardactivity_step1_fail_detail = R.string.wizardactivity_step1_fail_detail;
    public static final int wizardactivity_step1_fail_button = R.string.wizardactivity_step1_fail_button;
    public static final int setting_inputmethod = R.string.setting_inputmethod;
    public static final int wizard_toast_activate = R.string.wizard_toast_activate;
    public static final int wizard_toast_update = R.string.wizard_toast_update;
    public static final int wizard_toast_reclick_back = R.string.wizard_toast_reclick_back;
    public static final int wizardactivity_notification_title = R.string.wizardactivity_notification_title;
    public static final int wizardactivity_notification_summary = R.string.wizardactivity_notification_summary;
}
