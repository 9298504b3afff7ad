package com.iflytek.inputmethod.depend.input.mode;

/**
 * 子模式（模式位 4096）
 */
public class SubMode {

    /**
     * 语音识别出错
     */
    public static final int SPEECH_ERROR = 3;

    /**
     * Compares against the exact value 3, with no bit masking.
     */
    public static boolean isSpeechError(int subMode) {
        return subMode == SPEECH_ERROR;
    }
}
