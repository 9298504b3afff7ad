package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Semantic judge handed through SpeechDecode to the engine.
 */
public interface INewSemanticSolveCallback {
}
