package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Names of the recognition options.
 */
public interface SpeechSettingInterface {
    /** The recognition is for another app, through the speech service. */
    String ASR_FROM_THIRD_PART = "asr_from_third_part";
}
