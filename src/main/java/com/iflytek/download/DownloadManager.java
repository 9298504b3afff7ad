package com.iflytek.download;

import android.content.Context;

import com.iflytek.download.observer.DownloadObserver;
import com.iflytek.inputmethod.download.DownloadAppLog;
import com.iflytek.util.system.BaseEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理（客户端）：运行环境、监听者与暂停
 */
public class DownloadManager {
    private Context context;
    private BaseEnvironment environment;
    private DownloadObserver listener;
    private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    private boolean paused;
    private DownloadAppLog downloadAppLog;

    public DownloadManager(Context context) {
        this.context = context;
    }

    public void setEnvironment(BaseEnvironment environment) {
        this.environment = environment;
    }

    /**
     * The log that app downloads started here are recorded under.
     */
    public void setDownloadAppLog(DownloadAppLog downloadAppLog) {
        this.downloadAppLog = downloadAppLog;
    }

    public void setListener(DownloadObserver listener) {
        this.listener = listener;
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * 暂停下载
     */
    public void pause() {
        paused = true;
    }

    public void release() {
        observers.clear();
        listener = null;
        environment = null;
        context = null;
    }
}
