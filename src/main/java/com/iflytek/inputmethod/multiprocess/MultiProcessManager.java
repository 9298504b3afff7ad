/*
 * Keeps a process-wide connection flag for the settings channel, along with a connection listener
 * list, a count of open settings screens and a toast cache, all of which are only touched under
 * the instance lock. Opening the first settings screen sets the flag and notifies the listeners
 * through bindService, and closing the last one clears it. registerCallback runs a callback at
 * once, but only while the flag is set. The log and operation calls pass straight through to
 * LogCollector, OperationManager and OperationInitializer and ignore the flag.
 */
package com.iflytek.inputmethod.multiprocess;

import android.content.Context;

import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.business.operation.entity.OperationInitializer;
import com.iflytek.business.operation.impl.OperationManager;
import com.iflytek.cache.entity.GetToastData;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.logcollection.entity.ErrorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ChannelConfig;

/**
 * 设置等子进程与主进程之间的通道
 * <p>
 * 这些界面与主进程同在一个进程中运行，所以通道直接调用主进程一侧的日志收集与运营开关：
 * bindService 即连上，连上后通知各监听者。
 */
public class MultiProcessManager {

    private static final MultiProcessManager INSTANCE = new MultiProcessManager();

    private Context context;

    private final List<MultiProcessConnectionListener> listeners = new ArrayList<MultiProcessConnectionListener>();

    private boolean connected;

    private int settingActivities;

    private final Map<String, GetToastData> toastData = new HashMap<String, GetToastData>();

    public static MultiProcessManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addConnectionListener(MultiProcessConnectionListener listener) {
        // A listener already present is not added twice, so it is notified once per bind.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(MultiProcessConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * 连上主进程，并通知已加入的监听者
     */
    public void bindService() {
        List<MultiProcessConnectionListener> toNotify;
        synchronized (this) {
            connected = true;
            // Listeners are copied under the lock and called outside it, so a listener can add or
            // remove listeners while it is being notified.
            toNotify = new ArrayList<MultiProcessConnectionListener>(listeners);
        }
        for (MultiProcessConnectionListener listener : toNotify) {
            listener.onConnected();
        }
    }

    public synchronized void unbindService() {
        connected = false;
    }

    public synchronized boolean isServiceConnected() {
        return connected;
    }

    /**
     * A settings screen came up: the channel is bound while one is open
     */
    public void onSettingActivityCreate() {
        boolean bind;
        synchronized (this) {
            // The post-increment compares the count from before this screen, so only the first
            // open screen binds, and only when not yet connected; e.g. count 0 → 1 binds, 1 → 2
            // does not.
            bind = settingActivities++ == 0 && !connected;
        }
        if (bind) {
            bindService();
        }
    }

    public synchronized void onSettingActivityDestroy() {
        // Ignores extra destroy calls, so the count never drops below 0.
        if (settingActivities > 0) {
            settingActivities--;
            if (settingActivities == 0) {
                unbindService();
            }
        }
    }

    /**
     * 主进程的设置（settings 频道）里的字符串，没有时为 null
     */
    public String getSettingString(String key) {
        return ChannelConfig.getString(Settings.CH_SETTINGS, key);
    }

    public void collectNetworkMonitorInfo(NetworkMonitorInfo info) {
        if (OperationManager.getInstance() != null) {
            OperationManager.getInstance().addMonitorInfo(info);
        }
    }

    public void collectErrorLog(ErrorLog errorLog) {
        LogCollector.getInstance().collectErrorLog(2, errorLog);
    }

    /**
     * 登记主进程的回调；已连上时主进程一侧即刻就绪并回调。返回是否已连上
     */
    public boolean registerCallback(RemoteCallback callback) {
        // The lock is held only for the check, and the callback runs outside it, so the callback
        // can call back into this manager.
        synchronized (this) {
            if (!connected) {
                return false;
            }
        }
        callback.onCallback();
        return true;
    }

    /**
     * 主进程的运营开关值
     */
    public int getInt(String key) {
        // Read straight from OperationInitializer, whether or not the channel is connected.
        return OperationInitializer.getOperationFlag(key);
    }

    /**
     * 明细日志交给主进程的日志收集
     */
    public void collectOpLog(int type, Map<String, String> log) {
        LogCollector.getInstance().logEvent(type, log);
    }

    /**
     * 计数日志：操作码记一次
     */
    public void collectOpcode(String opcode) {
        LogCollector.getInstance().logEvent(3, opcode, 1L);
    }

    /**
     * 把收集到的日志写出
     */
    public void uploadLogs(int type) {
        LogCollector.getInstance().flush();
    }

    /**
     * 主进程保存的某类提示，没有时为 null
     */
    public synchronized GetToastData getToastData(String type) {
        return toastData.get(type);
    }

    public synchronized void saveToastData(GetToastData data) {
        // Keyed by the data's own type, so a newer entry of the same type replaces the older one.
        toastData.put(data.getType(), data);
    }
}
