package com.iflytek.figi;

import com.iflytek.figi.osgi.ProtocolVersion;
import com.iflytek.figi.reminder.BaseReminderActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.LogCollector;

/**
 * Settings of the plug-in host, handed to FigiFacade.init. The bundles are compiled into this app,
 * so there are no stub activities or services to map and no dex to optimize.
 */
public class Config {

    private final String processName;
    private final String persistentProcessName;

    /**
     * @param processName           the process this host runs in
     * @param persistentProcessName the process that keeps the bundle records (the app's main process)
     */
    public Config(String processName, String persistentProcessName) {
        this.processName = processName;
        this.persistentProcessName = persistentProcessName;
    }

    public boolean isEnable() {
        return true;
    }

    public boolean getNeedKillSelf() {
        return false;
    }

    public LogCollector getLogCollect() {
        return null;
    }

    public String getLoadingActivityName() {
        return BaseReminderActivity.class.getName();
    }

    public String getProcessName() {
        return processName;
    }

    public String getPersistentProcessName() {
        return persistentProcessName;
    }

    public String getPackagePrefix() {
        return "com.iflytek.inputmethod";
    }

    public String getDexOptAction() {
        return null;
    }

    public ProtocolVersion getLibVersion() {
        return new ProtocolVersion(1, 0);
    }

    public Map<String, ProtocolVersion> getAPIVersions() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getServiceNames() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getActivityNames() {
        return Collections.emptyMap();
    }

    public boolean isBundleInstallDelay() {
        return false;
    }

    public List<String> getActivityBlackList() {
        return null;
    }

    public int getThreadPriority() {
        return android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    public Set<String> getHookAppBundles() {
        return null;
    }

    public Map<String, Interceptor> getInterceptors() {
        return null;
    }

    public boolean isDebugLogging() {
        return false;
    }
}
