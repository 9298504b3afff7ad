package app;

import com.iflytek.inputmethod.R;

/**
 * Pictures the wizard uses; app_icon is the launcher icon.
 */
public class DrawableRes {
    public static final int app_icon = R.drawable.ic_launcher;
}
