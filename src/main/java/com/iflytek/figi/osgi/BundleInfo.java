package com.iflytek.figi.osgi;

import java.util.List;

/**
 * What the host knows of a bundle: its names, process, version, activator and components, and the
 * newer version waiting to replace it, if any.
 */
public class BundleInfo {

    private final String packageName;
    private final String nickName;
    private final String processName;
    private final int version;
    private final String activator;
    private final List<String> activities;
    private final List<String> services;
    private int pendingVersion;
    private String pendingLocation;
    private String pendingMd5;

    public BundleInfo(String packageName, String nickName, String processName, int version, String activator,
                      List<String> activities, List<String> services) {
        this.packageName = packageName;
        this.nickName = nickName;
        this.processName = processName;
        this.version = version;
        this.activator = activator;
        this.activities = activities;
        this.services = services;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProcessName() {
        return processName;
    }

    public int getVersion() {
        return version;
    }

    public String getActivator() {
        return activator;
    }

    public List<String> getActivities() {
        return activities;
    }

    public List<String> getServices() {
        return services;
    }

    /**
     * The version staged by an update, or the built-in version when none is staged.
     */
    public int getPendingVersion() {
        return pendingVersion > 0 ? pendingVersion : version;
    }

    public String getPendingLocation() {
        return pendingLocation;
    }

    public String getPendingMd5() {
        return pendingMd5;
    }

    /**
     * Stages a newer version (version 0 drops the staged one).
     */
    public void setPending(int version, String location, String md5) {
        pendingVersion = version;
        pendingLocation = location;
        pendingMd5 = md5;
    }
}
