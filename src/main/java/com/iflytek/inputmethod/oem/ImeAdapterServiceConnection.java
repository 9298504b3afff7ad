/*
 * Service connection for the device adapter: on connect it stores the adapter built from the
 * binder on the owner, and on disconnect it sets that field back to null, so readers must check
 * for null.
 */
package com.iflytek.inputmethod.oem;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.inputmethod.adapter.client.ImeAdapter;

/**
 * 机型适配服务连接：连上后得到适配器，断开后丢弃
 */
class ImeAdapterServiceConnection implements ServiceConnection {
    private final FlyIMEBase owner;

    ImeAdapterServiceConnection(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.imeAdapter = ImeAdapter.fromBinder(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.imeAdapter = null;
    }
}
