/*
 * When the remote callback fires, marks the wizard page ready and, if the page has a handler,
 * posts message 10 to it for handling on that handler's thread.
 */
package com.iflytek.inputmethod.oem;

import com.iflytek.inputmethod.multiprocess.RemoteCallback;

/**
 * 主进程一侧就绪：向导页可以离开开机画面，推迟的消息 7 由消息 10 补上
 */
final class ConnectionWatcher implements RemoteCallback {

    private final WizardActivity activity;

    ConnectionWatcher(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        activity.activityReady = true;
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(10);
        }
    }
}
