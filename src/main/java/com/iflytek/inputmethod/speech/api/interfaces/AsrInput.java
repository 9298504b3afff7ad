package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * A speech input engine as the offline resource check sees it.
 */
public interface AsrInput {
    /**
     * 0 when the engine takes the resource at this path, else an error code (800016: bad resource).
     */
    int checkAitalkResource(String params, int engineMode, int recognizeMode);
}
