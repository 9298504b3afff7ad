/*
 * Observer told of logger events, from enablement and stats failures to uids, upload tasks,
 * monitor logs and user info; isReady is its only method that returns a value.
 */
package com.iflytek.statssdk.internal.listener;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin$UserInfo;
import com.iflytek.statssdk.upload.UploadTask;

public interface LogEventListener {
    boolean isReady();

    void onEnableChanged(boolean enabled);

    void onMonitorLog(InterfaceMonitorLog monitorLog);

    void onStatsFailed(long time, int code, String message);

    void onUid(String uid);

    void onUploadTask(UploadTask task);

    void onUserInfo(AnonLogin$UserInfo userInfo);
}
