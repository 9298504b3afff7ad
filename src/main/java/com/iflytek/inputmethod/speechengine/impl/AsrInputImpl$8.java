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

public class AsrInputImpl$8 extends IAitalkListener.Stub
{
    final AsrInputImpl this$0;

    public AsrInputImpl$8(final AsrInputImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onInitFinish(final int n) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onInitFinish code = " + n);
        }
        if (n == 0 && AsrInputImpl.getAsrCallback(this.this$0) != null) {
            if (AsrInputImpl.getAitalkRecognizer(this.this$0) != null) {
                AsrInputImpl.getAitalkRecognizer(this.this$0).setParam(110, AsrInputImpl.getAsrCallback(this.this$0).getAitalkParamValue());
                AsrInputImpl.getAitalkRecognizer(this.this$0).setConfig(AsrInputImpl.getAsrCallback(this.this$0).getAitalkConfig());
            }
            if (AsrInputImpl.getSpeechHandler(this.this$0) != null) {
                AsrInputImpl.getSpeechHandler(this.this$0).sendEmptyMessage(26);
            }
        }
        AsrInputImpl.getEngineHandler(this.this$0).sendMessage(AsrInputImpl.getEngineHandler(this.this$0).obtainMessage(8, n, 0));
    }

    @Override
    public void onDestroyFinish() {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onDestroyFinish");
        }
        if (AsrInputImpl.getAitalkRecognizer(this.this$0) != null) {
            AsrInputImpl.getAitalkRecognizer(this.this$0).release();
            AsrInputImpl.getEngineHandler(this.this$0).sendEmptyMessage(13);
        }
    }

    @Override
    public void onBuildFinish(final int n, final int n2) {
    }

    @Override
    public void onError(final int n) {
        if (AsrInputImpl.getSpeechHandler(this.this$0) != null) {
            AsrInputImpl.getSpeechHandler(this.this$0).removeMessages(25);
            AsrInputImpl.getSpeechHandler(this.this$0).removeMessages(43);
            AsrInputImpl.getSpeechHandler(this.this$0).sendMessage(AsrInputImpl.getSpeechHandler(this.this$0).obtainMessage(36, 2, n));
        }
    }

    @Override
    public void onResults(final List<AitalkResult> list, final int n) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "AitalkResult " + n);
        }
        if (AsrInputImpl.getSpeechHandler(this.this$0) != null) {
            AsrInputImpl.getSpeechHandler(this.this$0).removeMessages(25);
            AsrInputImpl.getSpeechHandler(this.this$0).removeMessages(43);
            AsrInputImpl.getSpeechHandler(this.this$0).sendMessage(AsrInputImpl.getSpeechHandler(this.this$0).obtainMessage(35, 2, n, list));
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.i("IME_AsrInputImpl", "onBeginOfSpeech aitalk mAsrType = " + AsrInputImpl.getAsrType(this.this$0));
        }
        if (AsrInputImpl.getSpeechHandler(this.this$0) != null) {
            AsrInputImpl.getSpeechHandler(this.this$0).sendMessage(AsrInputImpl.getSpeechHandler(this.this$0).obtainMessage(27));
        }
        if (AsrInputImpl.getSpeechStat(this.this$0) != null) {
            AsrInputImpl.getSpeechStat(this.this$0).setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onAddLexiconFinish(final int n, final int n2) {
        AsrInputImpl.getEngineHandler(this.this$0).sendMessage(AsrInputImpl.getEngineHandler(this.this$0).obtainMessage(14, n2, 0));
    }

    @Override
    public String onGetMark() {
        return AsrInputImpl.getMarkProvider(this.this$0) != null ? String.valueOf(AsrInputImpl.getMarkProvider(this.this$0).getMark(AsrInputImpl.getContext(this.this$0).getApplicationContext())) : null;
    }

    @Override
    public void onUnBind() {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onUnBind");
        }
        this.onDestroyFinish();
    }

    @Override
    public void onBind() {
        long n = 0L;
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "onBind mAitalkRecognizer " + AsrInputImpl.getAitalkRecognizer(this.this$0) + ", mAsrCallback = " + AsrInputImpl.getAsrCallback(this.this$0));
        }
        if (AsrInputImpl.getAsrCallback(this.this$0) == null) {
            this.onInitFinish(-2);
            return;
        }
        final String k = AsrInputImpl.getAsrCallback(this.this$0).getResourcePath();
        if (CrashHelper.isCrashCollectOpen() && !FileUtils.isExist(k)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("type:").append(SpeechAitalkEntity.getAitalkType());
            sb.append(",ver:").append(SpeechAitalkEntity.getAitalkVer());
            final String dirAitalkRes = SpeechAitalkEntity.getDirAitalkRes(AsrInputImpl.getContext(this.this$0));
            final File file = new File(dirAitalkRes);
            final boolean exists = file.exists();
            sb.append(",res:").append(dirAitalkRes).append(',').append(exists).append(',').append(exists ? file.length() : 0L);
            final String dirAitalkSo = SpeechAitalkEntity.getDirAitalkSo(AsrInputImpl.getContext(this.this$0));
            final File file2 = new File(dirAitalkSo);
            final boolean exists2 = file2.exists();
            sb.append(",so:").append(dirAitalkSo).append(',').append(exists2).append(',');
            if (exists2) {
                n = file2.length();
            }
            sb.append(n);
            CrashHelper.throwCatchException(new RuntimeException(sb.toString()));
        }
        if (AsrInputImpl.getAitalkRecognizer(this.this$0) == null || AsrInputImpl.getAsrCallback(this.this$0) == null || !AsrInputImpl.getAitalkRecognizer(this.this$0).loadResource(k)) {
            this.onInitFinish(-2);
            return;
        }
        AsrInputImpl.getAitalkRecognizer(this.this$0).initEngine(AsrInputImpl.getAsrCallback(this.this$0).getEngineMode(), AsrInputImpl.getAsrCallback(this.this$0).getEngineScene(), AsrInputImpl.getAsrCallback(this.this$0).getEngineFlags());
    }
}
