/*
 * Maps a half-width punctuation character to the full-width one at the same index in the parallel
 * string; any other character passes through unchanged.
 */
package app;

/**
 * 中文输入时把半角标点换成全角
 */
class PunctuationConverter {
    private static final String HALF = ",.?!:;()<>[]\\~";
    private static final String FULL = "，。？！：；（）《》【】、～";

    static String convert(int c) {
        int index = HALF.indexOf(c);
        return index >= 0 ? String.valueOf(FULL.charAt(index)) : String.valueOf((char) c);
    }
}
