/*
 * Tracks one voice input on the keyboard. The decoder's listener callbacks update a pending result
 * text and an ended flag, then report the change to the InputViewController under the message code
 * given at construction, passing this object as the speech data. The host reads isEnded and calls
 * takeResult, which hands out the recognized text once. Recording start clears the ended flag, and
 * a final result, an error or a cancel sets it. The other callbacks are ignored.
 */
package com.iflytek.inputmethod.process;

import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import app.AdDrawable;
import app.InputViewController;
import app.SpeechSession;

/**
 * 键盘上的一次语音输入：语音解码服务的回调变成输入视图宿主的语音数据变化，识别出的文字等宿主
 * 发回消息时上屏
 */
class SpeechInput implements SpeechSession, ISpeechData, AsrInputListenner {
    final SpeechDecode decode;
    private final InputViewController host;
    private final int msg;
    /**
     * Only onSmsResult sets this and only takeResult clears it, so null means no recognized text
     * is waiting.
     */
    private String result;
    private boolean ended;
    private AdDrawable adDrawable;

    SpeechInput(SpeechDecode decode, InputViewController host, int msg) {
        this.decode = decode;
        this.host = host;
        this.msg = msg;
    }

    @Override
    public int getSpeechStatus() {
        return decode.getSpeechStatus();
    }

    boolean isEnded() {
        return ended;
    }

    /**
     * 识别出而还没上屏的文字，取一次后清掉
     */
    String takeResult() {
        String text = result;
        result = null;
        return text;
    }

    private void changed() {
        host.onSpeechDataChanged(msg, this);
    }

    @Override
    public String getYuyinAdContent() {
        return null;
    }

    @Override
    public void setYuyinAdDrawable(AdDrawable adDrawable) {
        this.adDrawable = adDrawable;
    }

    @Override
    public void onStartRecord() {
        ended = false;
        changed();
    }

    @Override
    public void onVolumeChanged(int value) {
        // No field changes here. The call only prompts the host, and the status it can read comes
        // from the decoder through getSpeechStatus.
        changed();
    }

    @Override
    public void onSmsResult(SmsResult smsResult) {
        // The text is stored before ended is set and the host is told. A host reacting to the
        // change therefore finds both the result and the ended flag already in place.
        result = smsResult.text;
        ended = true;
        changed();
    }

    @Override
    public void onError(int type) {
        ended = true;
        changed();
    }

    @Override
    public void onSpeechCancel() {
        ended = true;
        changed();
    }

    @Override
    public void onAsrResult(AsrResult asrResult) {
    }

    @Override
    public void onSpeechEnd(boolean isSessionEnd) {
    }

    @Override
    public void onSpeechPause() {
    }

    @Override
    public void onSpeechRestart() {
    }

    @Override
    public void onGrayResult(SmsResult smsResult) {
    }

    @Override
    public void onGrayError(int type) {
    }

    @Override
    public void onAQCStateChanged(int state) {
    }

    @Override
    public void onSessionEnd(String text) {
    }

    @Override
    public void onRecorderClosed() {
    }

    @Override
    public void onMscMaybeTimeOut() {
    }

    @Override
    public void doVibrate() {
    }
}
