/*
 * Declares the callback that MultiProcessManager.bindService runs for each listener that has been
 * added.
 */
package com.iflytek.inputmethod.multiprocess;

/**
 * 与主进程的通道连上时回调
 */
public interface MultiProcessConnectionListener {

    void onConnected();
}
