/*
 * A callback interface only: every method returns void, so a listener just receives events.
 * Volume, errors and gray errors arrive as plain ints, and results arrive as SmsResult or
 * AsrResult objects; onGrayResult reuses SmsResult.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/**
 * What a recognition session tells its owner: recording, volume, results, end and errors.
 */
public interface AsrInputListenner {
    void onAsrResult(AsrResult result);

    void onSmsResult(SmsResult result);

    void onVolumeChanged(int value);

    void onSpeechEnd(boolean isSessionEnd);

    void onStartRecord();

    void onSpeechPause();

    void onSpeechRestart();

    void onGrayResult(SmsResult result);

    void onGrayError(int type);

    void onSpeechCancel();

    void onAQCStateChanged(int state);

    void onSessionEnd(String result);

    void onRecorderClosed();

    void onMscMaybeTimeOut();

    void doVibrate();

    void onError(int type);
}
