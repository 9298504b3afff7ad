/*
 * Callback that each operation load calls directly, after the item list has been refilled.
 */
package com.iflytek.inputmethod.setting.operation;

/**
 * 运营内容加载完成的回调
 */
public interface OperationListener {

    void onOperationDone();
}
