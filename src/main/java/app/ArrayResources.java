/*
 * Holds a single array resource id, copied from R.
 */
package app;

import com.iflytek.inputmethod.R;

public final class ArrayResources {
    public static final int talkback_support_keycode = R.array.talkback_support_keycode;
}
