/*
 * Adapts the keyboard to the device model: it supplies the hardware-key mapping and keeps the
 * keyboard type and the next hard-keyboard show type, each with a getter and setter.
 */
package com.iflytek.inputmethod.service.data.interfaces;

import app.AdapterData;

/**
 * 机型适配：硬键盘按键映射与键盘类型
 */
public interface IAdapter {
    /**
     * 本机型的按键映射，没有适配时为 null
     */
    AdapterData getAdapterData();

    /**
     * 0 软键盘，1 硬键盘，其它按设备是否带硬键盘
     */
    int getAdapterKeyboardType();

    void setAdapterKeyboardType(int type);

    int getNextHkShowType();

    void setNextHkShowType(int type);
}
