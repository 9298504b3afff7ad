/*
 * Collects drawable ids for the status-bar mode icons shown during hardware-keyboard input, and
 * string ids for the speech command labels, copied from the generated R class into named
 * constants.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * 代码里用到的资源号
 */
public class ResourceIds {

    /**
     * 硬键盘输入时状态栏的模式图标
     */
    public static class StatusIcon {
        /**
         * Each constant takes its value from the matching generated drawable id, so callers can
         * refer to these names instead of the generated R class.
         */
        public static final int ime_pinyin = R.drawable.ime_pinyin;
        public static final int ime_en_upper_lock_dict = R.drawable.ime_en_upper_lock_dict;
        public static final int ime_en_upper_dict = R.drawable.ime_en_upper_dict;
        public static final int ime_en_lower_dict = R.drawable.ime_en_lower_dict;
        public static final int ime_en_upper_lock_abc = R.drawable.ime_en_upper_lock_abc;
        public static final int ime_en_upper_abc = R.drawable.ime_en_upper_abc;
        public static final int ime_en_lower_abc = R.drawable.ime_en_lower_abc;
        public static final int digit_123 = R.drawable.digit_123;
        public static final int ime_bihua = R.drawable.ime_bihua;
    }

    /**
     * The speech command labels, including a plain form and a short form.
     */
    public static class StringResIds {
        public static final int magic_speech_command = R.string.magic_speech_command;
        public static final int speech_command = R.string.speech_command;
        public static final int speech_command_short = R.string.speech_command_short;
    }
}
