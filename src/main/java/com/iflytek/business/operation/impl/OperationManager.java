/*
 * Process-wide holder of the operation context. start builds the instance from the application
 * context, environment, client config and callback, replacing any earlier instance. getInstance
 * returns that instance, or null before start has run. Both static methods synchronize on the
 * class, and addMonitorInfo collects non-null network monitor records into a list guarded by the
 * instance lock.
 */
package com.iflytek.business.operation.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.inputmethod.oem.OperationCallback;
import com.iflytek.util.system.BaseEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营业务：主进程启动时带着运行环境与客户端信息启动
 */
public class OperationManager {

    static OperationManager sInstance;

    final Context context;
    final BaseEnvironment environment;
    final AppConfig config;
    final OperationCallback callback;
    private final List<NetworkMonitorInfo> monitorInfos = new ArrayList<NetworkMonitorInfo>();

    private OperationManager(Context context, BaseEnvironment environment, AppConfig config,
            OperationCallback callback) {
        this.context = context;
        this.environment = environment;
        this.config = config;
        this.callback = callback;
    }

    public static synchronized void start(Context context, BaseEnvironment environment, AppConfig config,
            OperationCallback callback) {
        // Because the application context is stored, the static instance never holds an Activity
        // that was passed in.
        sInstance = new OperationManager(context.getApplicationContext(), environment, config, callback);
    }

    public static synchronized OperationManager getInstance() {
        return sInstance;
    }

    /**
     * Keeps the network facts of a finished request.
     */
    public synchronized void addMonitorInfo(NetworkMonitorInfo info) {
        // A null record is dropped without any error.
        if (info != null) {
            monitorInfos.add(info);
        }
    }
}
