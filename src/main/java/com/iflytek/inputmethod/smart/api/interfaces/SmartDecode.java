/*
 * Feeds keys to a decoder one at a time, removes or clears them, and reads the current result.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * 键盘输入解码
 */
public interface SmartDecode {
    DecodeResult getSmartDecodeResult();

    /**
     * 输入一个按键（字符），引擎接收时为 true
     */
    boolean process(int keyCode);

    /**
     * 删掉最后一个按键，没有可删的时为 false
     */
    boolean deleteKey();

    void reset();
}
