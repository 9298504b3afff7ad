package app;

import com.iflytek.inputmethod.R;

/**
 * View ids of the enable-and-select wizard (wizard/WizardActivity).
 */
public final class IdRes2 {
    public static final int text_step1 = R.id.text_step1;
    public static final int text_step2 = R.id.text_step2;
    public static final int wizard_bottom_logo = R.id.wizard_bottom_logo;
}
