package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.speech.api.entity.SpeechOpBundle;

/**
 * A speech input engine: recognitions and the offline resource check.
 */
public interface AsrInput {
    /**
     * 0 when the engine takes the resource at this path, else an error code (800016: bad resource).
     */
    int checkAitalkResource(String params, int engineMode, int recognizeMode);

    boolean isSpeechRecognizing();

    boolean isEngineInit();

    void startSpeechRecognize(SpeechOpBundle options);

    void abortSpeechRecognize(boolean isQuitAsr);
}
