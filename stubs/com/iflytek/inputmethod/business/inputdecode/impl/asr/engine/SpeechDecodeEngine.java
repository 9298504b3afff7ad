package com.iflytek.inputmethod.business.inputdecode.impl.asr.engine;

/**
 * Stand-in for the offline speech recognizer (Aitalk) that SpeechDecodeService hosts; no build of
 * that library can be had. The input method only holds it while the service is connected.
 */
public class SpeechDecodeEngine {
}
