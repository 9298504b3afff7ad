/*
 * A thin adapter from AsrInput onto the published SpeechDecode. getInstance fetches the service
 * synchronously, initialises it with a null callback and captures the listener once. Each call
 * then forwards directly, and each start re-sets that listener and begins an sms-type recognition.
 */
package com.iflytek.inputmethod.speechengine.impl;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.entity.SpeechOpBundle;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.msc.constants.MscType;

/**
 * Speech input for a caller of the speechengine bundle, over the SpeechDecode service it publishes.
 * The caller (its context) hears the recognition when it is an AsrInputListenner.
 */
public class AsrInputImpl implements AsrInput {
    private final SpeechDecode decode;
    private final AsrInputListenner listener;

    private AsrInputImpl(SpeechDecode decode, AsrInputListenner listener) {
        this.decode = decode;
        this.listener = listener;
    }

    /**
     * Null when the speechengine bundle has not published its decoder.
     */
    public static AsrInput getInstance(Context context, BundleContext bundleContext) {
        SpeechDecode decode = (SpeechDecode) bundleContext.getServiceSync(SpeechDecode.class.getName());
        if (decode == null) {
            return null;
        }
        decode.init(bundleContext, null);
        // A context that does not implement AsrInputListenner yields a null listener, which is
        // then passed to setListener on every start.
        return new AsrInputImpl(decode, context instanceof AsrInputListenner ? (AsrInputListenner) context : null);
    }

    @Override
    public int checkAitalkResource(String params, int engineMode, int recognizeMode) {
        return decode.checkAitalkResource(params, engineMode, recognizeMode);
    }

    @Override
    public boolean isSpeechRecognizing() {
        // Any nonzero status counts as recognizing: status 0 gives false, and status 3 gives true.
        return decode.getSpeechStatus() != 0;
    }

    @Override
    public boolean isEngineInit() {
        return false;
    }

    @Override
    public void startSpeechRecognize(SpeechOpBundle options) {
        decode.setListener(listener);
        decode.startSpeechRecognize(MscType.sms);
    }

    @Override
    public void abortSpeechRecognize(boolean isQuitAsr) {
        decode.abortSpeechRecognize(isQuitAsr);
    }
}
