/*
 * An Android service that owns one SmartDecodeEngine and returns the same local Binder on every
 * bind. A client in the same process passes the IBinder it receives to getEngine and so reaches
 * that engine directly.
 */
package com.iflytek.inputmethod.process;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;

import java.io.File;

/**
 * 智能解码服务：持有键盘解码引擎，同进程绑定时交出引擎
 */
public class SmartDecodeService extends Service {

    private final EngineBinder binder = new EngineBinder();

    /**
     * 引擎的用户词库放在应用文件目录下，重启后从这里载回
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The engine already exists here, because it is built with the binder field when the
        // service object is constructed.
        binder.engine.setUserDictPath(new File(getFilesDir(), "userdict").getPath());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 不是本服务的绑定时为 null
     */
    public static SmartDecodeEngine getEngine(IBinder service) {
        // Only the in-process EngineBinder object passes this check, so a proxy from another
        // process also yields null.
        return service instanceof EngineBinder ? ((EngineBinder) service).engine : null;
    }

    static final class EngineBinder extends Binder {
        final SmartDecodeEngine engine = new SmartDecodeEngine();
    }
}
