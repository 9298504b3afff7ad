package com.iflytek.inputmethod.speech.api.entity;

/**
 * A recognition result: its text and the result status.
 */
public class SmsResult {
    public String text;
    public int rStatus;
}
