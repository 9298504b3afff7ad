package app;

import com.iflytek.inputmethod.R;

/**
 * Dimensions the wizard uses.
 */
public class DimenRes {
    public static final int DIP_50 = R.dimen.DIP_50;
}
