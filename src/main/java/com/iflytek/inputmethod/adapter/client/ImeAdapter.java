/*
 * Client view of the adapter service. It reads the key-mapping data through the in-process binder
 * and keeps two settings of its own: the keyboard type and the next hard-keyboard show type. After
 * release, the data reads as null, but both settings still work.
 */
package com.iflytek.inputmethod.adapter.client;

import android.os.IBinder;

import com.iflytek.inputmethod.adapter.ImeAdapterService;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;

import app.AdapterData;

/**
 * 机型适配服务的客户端
 */
public class ImeAdapter implements IAdapter {

    /**
     * 不强制软硬键盘，按设备是否带硬键盘
     */
    public static final int KEYBOARD_TYPE_AUTO = -1;

    private ImeAdapterService.AdapterBinder binder;
    private int keyboardType = KEYBOARD_TYPE_AUTO;
    private int nextHkShowType = 1;

    private ImeAdapter(ImeAdapterService.AdapterBinder binder) {
        this.binder = binder;
    }

    /**
     * 不是适配服务的绑定时为 null
     */
    public static ImeAdapter fromBinder(IBinder service) {
        // A binder from another process arrives as a proxy rather than an AdapterBinder, so that
        // case gives null.
        return service instanceof ImeAdapterService.AdapterBinder
                ? new ImeAdapter((ImeAdapterService.AdapterBinder) service) : null;
    }

    @Override
    public AdapterData getAdapterData() {
        return binder == null ? null : binder.getAdapterData();
    }

    @Override
    public int getAdapterKeyboardType() {
        return keyboardType;
    }

    @Override
    public void setAdapterKeyboardType(int type) {
        keyboardType = type;
    }

    @Override
    public int getNextHkShowType() {
        return nextHkShowType;
    }

    @Override
    public void setNextHkShowType(int type) {
        nextHkShowType = type;
    }

    public void release() {
        binder = null;
    }
}
