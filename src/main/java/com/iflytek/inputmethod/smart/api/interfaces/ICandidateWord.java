package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * A candidate word of the decoder.
 */
public interface ICandidateWord {
}
