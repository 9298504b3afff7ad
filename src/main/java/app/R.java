package app;

/**
 * Resource ids the app package names as its own R; each reads the generated R.
 */
public final class R {

    public static final class drawable {
        public static final int superscript_bg = com.iflytek.inputmethod.R.drawable.superscript_bg;
    }
}
