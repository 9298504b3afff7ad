package com.iflytek.inputmethod.speech.api.entity;

/**
 * The meaning found in a recognition result, as SemanticResultHandler matches it.
 */
public class SemanticResult {
}
