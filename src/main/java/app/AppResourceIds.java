package app;

import com.iflytek.inputmethod.R;

/**
 * Resource ids by type, read from the generated R.
 */
public final class AppResourceIds {

    public static final class dimen {
        public static final int expression_greeting_pop_item_height = R.dimen.expression_greeting_pop_item_height;
        public static final int expression_preview_popup_window_width = R.dimen.expression_preview_popup_window_width;
    }
}
