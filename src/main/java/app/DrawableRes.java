package app;

import com.iflytek.inputmethod.R;

/**
 * Drawable ids.
 */
public final class DrawableRes {
    /** The application's icon. */
    public static final int app_icon = R.drawable.ic_launcher;
}
