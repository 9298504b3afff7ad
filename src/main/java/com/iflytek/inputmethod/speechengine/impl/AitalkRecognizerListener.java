/*
 * Receives the offline recognizer's binder callbacks and turns each one into a message on
 * AsrInputImpl's handlers, reading that object's state through its static getters. onBind loads
 * the resource and starts the engine. onInitFinish reports the outcome to the engine handler and,
 * on success, pushes the callback's settings into the recognizer. Results and errors clear two
 * pending speech messages before posting their own, and onUnBind reuses onDestroyFinish.
 */
package com.iflytek.inputmethod.speechengine.impl;

import com.iflytek.inputmethod.speechengine.impl.AsrInputImpl;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import java.io.File;
import java.util.List;

public class AitalkRecognizerListener extends IAitalkListener.Stub
{
    final AsrInputImpl asrInput;

    public AitalkRecognizerListener(final AsrInputImpl asrInput) {
        this.asrInput = asrInput;
    }

    /**
     * Every code reaches the engine handler as message 8 with n in arg1, including the -2 that
     * onBind sends on failure. Only 0, with a callback present, first sets the recognizer's param
     * and config and posts 26.
     */
    @Override
    public void onInitFinish(final int n) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onInitFinish code = " + n);
        }
        if (n == 0 && AsrInputImpl.getAsrCallback(this.asrInput) != null) {
            if (AsrInputImpl.getAitalkRecognizer(this.asrInput) != null) {
                AsrInputImpl.getAitalkRecognizer(this.asrInput).setParam(110, AsrInputImpl.getAsrCallback(this.asrInput).getAitalkParamValue());
                AsrInputImpl.getAitalkRecognizer(this.asrInput).setConfig(AsrInputImpl.getAsrCallback(this.asrInput).getAitalkConfig());
            }
            if (AsrInputImpl.getSpeechHandler(this.asrInput) != null) {
                AsrInputImpl.getSpeechHandler(this.asrInput).sendEmptyMessage(26);
            }
        }
        AsrInputImpl.getEngineHandler(this.asrInput).sendMessage(AsrInputImpl.getEngineHandler(this.asrInput).obtainMessage(8, n, 0));
    }

    /**
     * Does nothing without a recognizer; otherwise it releases the recognizer and posts 13,
     * leaving the field set.
     */
    @Override
    public void onDestroyFinish() {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onDestroyFinish");
        }
        if (AsrInputImpl.getAitalkRecognizer(this.asrInput) != null) {
            AsrInputImpl.getAitalkRecognizer(this.asrInput).release();
            AsrInputImpl.getEngineHandler(this.asrInput).sendEmptyMessage(13);
        }
    }

    @Override
    public void onBuildFinish(final int n, final int n2) {
    }

    /**
     * Clears pending 25 and 43 so they cannot fire after the error, then posts 36 with 2 in arg1
     * and the error code in arg2.
     */
    @Override
    public void onError(final int n) {
        if (AsrInputImpl.getSpeechHandler(this.asrInput) != null) {
            AsrInputImpl.getSpeechHandler(this.asrInput).removeMessages(25);
            AsrInputImpl.getSpeechHandler(this.asrInput).removeMessages(43);
            AsrInputImpl.getSpeechHandler(this.asrInput).sendMessage(AsrInputImpl.getSpeechHandler(this.asrInput).obtainMessage(36, 2, n));
        }
    }

    /**
     * Same as onError, but posts 35 with the result list as obj.
     */
    @Override
    public void onResults(final List<AitalkResult> list, final int n) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "AitalkResult " + n);
        }
        if (AsrInputImpl.getSpeechHandler(this.asrInput) != null) {
            AsrInputImpl.getSpeechHandler(this.asrInput).removeMessages(25);
            AsrInputImpl.getSpeechHandler(this.asrInput).removeMessages(43);
            AsrInputImpl.getSpeechHandler(this.asrInput).sendMessage(AsrInputImpl.getSpeechHandler(this.asrInput).obtainMessage(35, 2, n, list));
        }
    }

    /**
     * Each step is skipped when its target is null; the start time is in wall-clock milliseconds.
     */
    @Override
    public void onBeginOfSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.i("IME_AsrInputImpl", "onBeginOfSpeech aitalk mAsrType = " + AsrInputImpl.getAsrType(this.asrInput));
        }
        if (AsrInputImpl.getSpeechHandler(this.asrInput) != null) {
            AsrInputImpl.getSpeechHandler(this.asrInput).sendMessage(AsrInputImpl.getSpeechHandler(this.asrInput).obtainMessage(27));
        }
        if (AsrInputImpl.getSpeechStat(this.asrInput) != null) {
            AsrInputImpl.getSpeechStat(this.asrInput).setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Only n2 goes on, as arg1 of message 14.
     */
    @Override
    public void onAddLexiconFinish(final int n, final int n2) {
        AsrInputImpl.getEngineHandler(this.asrInput).sendMessage(AsrInputImpl.getEngineHandler(this.asrInput).obtainMessage(14, n2, 0));
    }

    /**
     * Null without a mark provider; otherwise the provider's mark for the application context, as
     * a string.
     */
    @Override
    public String onGetMark() {
        return AsrInputImpl.getMarkProvider(this.asrInput) != null ? String.valueOf(AsrInputImpl.getMarkProvider(this.asrInput).getMark(AsrInputImpl.getContext(this.asrInput).getApplicationContext())) : null;
    }

    /**
     * An unbind is handled the same way as a finished destroy.
     */
    @Override
    public void onUnBind() {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onUnBind");
        }
        this.onDestroyFinish();
    }

    @Override
    public void onBind() {
        // Size of the so path for the report; it stays 0 when that file is absent.
        long n = 0L;
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onBind mAitalkRecognizer " + AsrInputImpl.getAitalkRecognizer(this.asrInput) + ", mAsrCallback = " + AsrInputImpl.getAsrCallback(this.asrInput));
        }
        // No callback means no resource path, so init fails with -2 at once.
        if (AsrInputImpl.getAsrCallback(this.asrInput) == null) {
            this.onInitFinish(-2);
            return;
        }
        final String k = AsrInputImpl.getAsrCallback(this.asrInput).getResourcePath();
        // Only with crash collection on and the resource missing: builds a text such as
        // type:..,ver:..,res:<dir>,true,<size>,so:<dir>,false,0 and hands it to CrashHelper inside
        // a RuntimeException.
        if (CrashHelper.isCrashCollectOpen() && !FileUtils.isExist(k)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("type:").append(SpeechAitalkEntity.getAitalkType());
            sb.append(",ver:").append(SpeechAitalkEntity.getAitalkVer());
            final String dirAitalkRes = SpeechAitalkEntity.getDirAitalkRes(AsrInputImpl.getContext(this.asrInput));
            final File file = new File(dirAitalkRes);
            final boolean exists = file.exists();
            sb.append(",res:").append(dirAitalkRes).append(',').append(exists).append(',').append(exists ? file.length() : 0L);
            final String dirAitalkSo = SpeechAitalkEntity.getDirAitalkSo(AsrInputImpl.getContext(this.asrInput));
            final File file2 = new File(dirAitalkSo);
            final boolean exists2 = file2.exists();
            sb.append(",so:").append(dirAitalkSo).append(',').append(exists2).append(',');
            if (exists2) {
                n = file2.length();
            }
            sb.append(n);
            CrashHelper.throwCatchException(new RuntimeException(sb.toString()));
        }
        // Fails with -2 if the recognizer is missing, the callback is null or loadResource returns
        // false. Otherwise the engine starts with the callback's mode, scene and flags.
        if (AsrInputImpl.getAitalkRecognizer(this.asrInput) == null || AsrInputImpl.getAsrCallback(this.asrInput) == null || !AsrInputImpl.getAitalkRecognizer(this.asrInput).loadResource(k)) {
            this.onInitFinish(-2);
            return;
        }
        AsrInputImpl.getAitalkRecognizer(this.asrInput).initEngine(AsrInputImpl.getAsrCallback(this.asrInput).getEngineMode(), AsrInputImpl.getAsrCallback(this.asrInput).getEngineScene(), AsrInputImpl.getAsrCallback(this.asrInput).getEngineFlags());
    }
}
