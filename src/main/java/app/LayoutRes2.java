package app;

import com.iflytek.inputmethod.R;

/**
 * Layout ids of the enable-and-select wizard (wizard/WizardActivity).
 */
public final class LayoutRes2 {
    public static final int wizard_index = R.layout.wizard_index;
    public static final int wizard_custom_toast = R.layout.wizard_custom_toast;
}
