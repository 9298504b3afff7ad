/*
 * Local bound service whose binder object carries one plug-in manager created with the service.
 * getManager recovers that manager by checking the binder's type, which only succeeds when the
 * binder is this process's own object.
 */
package com.iflytek.inputmethod.plugin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 插件服务：同进程绑定时交出插件管理器
 */
public class PluginService extends Service {

    private final ManagerBinder binder = new ManagerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 不是本服务的绑定时为 null
     */
    public static PluginManager getManager(IBinder service) {
        // A binder of any other type, such as a proxy from another process, yields null.
        return service instanceof ManagerBinder ? ((ManagerBinder) service).manager : null;
    }

    static final class ManagerBinder extends Binder {
        final PluginManager manager = new PluginManager();
    }
}
