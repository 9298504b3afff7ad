package com.iflytek.inputmethod.speech.api.entity;

/**
 * A raw recognizer result.
 */
public class AsrResult {
}
