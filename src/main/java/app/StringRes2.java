package app;

import com.iflytek.inputmethod.R;

/**
 * String resource ids of the enable-and-select wizard (wizard/WizardActivity).
 */
public final class StringRes2 {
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
