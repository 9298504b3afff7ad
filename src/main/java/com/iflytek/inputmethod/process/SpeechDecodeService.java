/*
 * An Android service that owns one SpeechDecodeEngine and returns the same local Binder on every
 * bind. A client in the same process passes the IBinder it receives to getEngine to reach the
 * engine. Any other binder gives null, including a proxy from another process.
 */
package com.iflytek.inputmethod.process;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;

/**
 * 语音解码服务：持有语音引擎，同进程绑定时交出引擎
 */
public class SpeechDecodeService extends Service {

    private final EngineBinder binder = new EngineBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 不是本服务的绑定时为 null
     */
    public static SpeechDecodeEngine getEngine(IBinder service) {
        return service instanceof EngineBinder ? ((EngineBinder) service).engine : null;
    }

    static final class EngineBinder extends Binder {
        final SpeechDecodeEngine engine = new SpeechDecodeEngine();
    }
}
