/*
 * Declares the callback that registerCallback runs at once when the channel is connected.
 */
package com.iflytek.inputmethod.multiprocess;

/**
 * 主进程一侧就绪时的回调
 */
public interface RemoteCallback {

    void onCallback();
}
