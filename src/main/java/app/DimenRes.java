/*
 * Re-exports the generated resource id R.dimen.DIP_50 as a constant.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * Dimension ids.
 */
public final class DimenRes {
    public static final int DIP_50 = R.dimen.DIP_50;
}
