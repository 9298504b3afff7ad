package app;

import com.iflytek.inputmethod.R;

/**
 * Layouts the wizard inflates.
 */
public class LayoutRes2 {
    public static final int wizard_index = R.layout.wizard_index;
    public static final int wizard_custom_toast = R.layout.wizard_custom_toast;
}
