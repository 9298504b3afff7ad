/*
 * Bound service that returns its binder object itself, so a client in the same process can cast it
 * and read the key-mapping data.
 */
package com.iflytek.inputmethod.adapter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.AdapterData;

/**
 * 机型适配服务：给输入法本机型的硬键盘按键映射
 */
public class ImeAdapterService extends Service {

    /**
     * The same binder instance is returned for every bind.
     */
    private final AdapterBinder binder = new AdapterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 同进程的绑定
     */
    public static class AdapterBinder extends Binder {
        /**
         * 本机型的按键映射；没有为本机型做的适配时为 null
         */
        private AdapterData adapterData;

        public AdapterData getAdapterData() {
            return adapterData;
        }
    }
}
