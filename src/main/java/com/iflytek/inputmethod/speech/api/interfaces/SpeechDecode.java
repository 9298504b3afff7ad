package com.iflytek.inputmethod.speech.api.interfaces;

public interface SpeechDecode {
}
