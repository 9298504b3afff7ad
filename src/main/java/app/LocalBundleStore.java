package app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundle versions taken for an update, by nick name, with the path of their file once it is
 * downloaded; emptied when the host has installed them.
 */
public class LocalBundleStore {
    private final Map<String, BundleDownloadInfo> bundles = new HashMap<String, BundleDownloadInfo>();
    private boolean ready;

    public LocalBundleStore(Context context) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized BundleDownloadInfo getBundle(String name) {
        return bundles.get(name);
    }

    public synchronized void saveBundleInfos(Map<String, BundleUpdateInfo> infos) {
        bundles.putAll(infos);
    }

    public synchronized void onInstallFinished() {
        bundles.clear();
    }

    public synchronized void release() {
        ready = false;
        bundles.clear();
    }
}
