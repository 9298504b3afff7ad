/*
 * Stores the plug-in manager on the owner when the plug-in service binds and clears it on
 * disconnect; getManager yields null for a binder of another kind, so the field may be null either
 * way.
 */
package com.iflytek.inputmethod.oem;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.inputmethod.plugin.service.PluginService;

/**
 * 插件服务连接：连上后得到插件管理器
 */
class PluginServiceConnection implements ServiceConnection {
    private final FlyIMEBase owner;

    PluginServiceConnection(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.pluginManager = PluginService.getManager(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.pluginManager = null;
    }
}
