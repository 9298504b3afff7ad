package com.iflytek.inputmethod.business.inputdecode.impl.asr.engine;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.msc.constants.MscType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the speech recognizer (the offline Aitalk engine and the cloud MSC one) that
 * SpeechDecodeService and the speech decoder host; no build of those libraries can be had. There is
 * no speech model: the recorded data it is fed is taken as UTF-8 text, and that text is the result.
 * Status: 0 idle, 1 recording with nothing heard yet, 2 something heard.
 */
public class SpeechDecodeEngine {
    /** No speech was heard before the session was stopped. */
    public static final int ERROR_NO_SPEECH = 800008;

    protected AsrInputListenner listener;
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private int status;
    private String lastResult;

    public void setListener(AsrInputListenner listener) {
        this.listener = listener;
    }

    public void startSpeechRecognize(MscType type) {
        heard.reset();
        status = 1;
        begun();
    }

    /**
     * Data recorded while the session runs; the volume is the loudest byte over 4, 0 to 32.
     */
    public void putRecordData(byte[] data, int length) {
        if (status == 0) {
            return;
        }
        heard.write(data, 0, length);
        status = 2;
        int loudest = 0;
        for (int i = 0; i < length; i++) {
            loudest = Math.max(loudest, Math.abs(data[i]));
        }
        volume(loudest / 4);
    }

    /**
     * Ends the recording and gives what was heard as the result, or ERROR_NO_SPEECH.
     */
    public void stopSpeechRecognize() {
        if (status == 0) {
            return;
        }
        status = 0;
        String text = new String(heard.toByteArray(), StandardCharsets.UTF_8);
        heard.reset();
        if (!text.isEmpty()) {
            lastResult = text;
        }
        recognized(text);
    }

    public void abortSpeechRecognize(boolean isQuitAsr) {
        boolean running = status != 0;
        status = 0;
        heard.reset();
        if (running) {
            cancelled();
        }
    }

    /**
     * Gives the last result again.
     */
    public void retrySpeechRecognize() {
        if (lastResult != null) {
            recognized(lastResult);
        }
    }

    public int getSpeechStatus() {
        return status;
    }

    public boolean isAsrUserTextEmpty() {
        return heard.size() == 0;
    }

    /*
     * What the listener is told; a recognizer with another kind of listener tells it instead.
     */

    protected void begun() {
        if (listener != null) {
            listener.onStartRecord();
        }
    }

    protected void volume(int value) {
        if (listener != null) {
            listener.onVolumeChanged(value);
        }
    }

    /**
     * The end of a session: the text heard, empty when nothing was.
     */
    protected void recognized(String text) {
        if (listener == null) {
            return;
        }
        listener.onSpeechEnd(true);
        if (text.isEmpty()) {
            listener.onError(ERROR_NO_SPEECH);
        } else {
            SmsResult result = new SmsResult();
            result.text = text;
            listener.onSmsResult(result);
        }
    }

    protected void cancelled() {
        if (listener != null) {
            listener.onSpeechCancel();
        }
    }
}
