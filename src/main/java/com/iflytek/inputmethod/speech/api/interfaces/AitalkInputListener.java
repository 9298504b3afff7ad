package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Listener of the offline (Aitalk) grammar recognizer, handed through SpeechDecode to the engine.
 */
public interface AitalkInputListener {
}
