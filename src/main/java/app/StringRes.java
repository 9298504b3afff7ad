package app;

import com.iflytek.inputmethod.R;

/**
 * String ids of the candidate bar's clipboard and translation texts.
 */
public final class StringRes {
    public static final int clipboard_candidate_title = R.string.clipboard_candidate_title;
    public static final int clipboard_candidate_translate_title = R.string.clipboard_candidate_translate_title;
    public static final int text_translate_error_occurred = R.string.text_translate_error_occurred;
    public static final int en_to_zh = R.string.en_to_zh;
    public static final int ko_to_zh = R.string.ko_to_zh;
    public static final int ja_to_zh = R.string.ja_to_zh;
}
