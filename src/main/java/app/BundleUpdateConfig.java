package app;

import com.iflytek.figi.osgi.BundleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundle versions known here, by nick name: at first those the plug-in host holds (installed
 * or pending), then each newer version taken for an update.
 */
public class BundleUpdateConfig {
    private final Map<String, BundleUpdateInfo> cached = new HashMap<String, BundleUpdateInfo>();

    public BundleUpdateConfig() {
        for (BundleInfo bundle : FigiFacade.getBundleInfoMap().values()) {
            BundleUpdateInfo info = new BundleUpdateInfo();
            info.setName(bundle.getNickName());
            info.setVersion(Math.max(bundle.getVersion(), bundle.getPendingVersion()));
            cached.put(bundle.getNickName(), info);
        }
    }

    public synchronized Map<String, BundleUpdateInfo> getCachedBundles() {
        return new HashMap<String, BundleUpdateInfo>(cached);
    }

    public synchronized void putCachedBundles(Map<String, BundleUpdateInfo> bundles) {
        cached.putAll(bundles);
    }

    /** Only bundles the host knows may be installed. */
    public synchronized boolean canInstall(Map<String, BundleUpdateInfo> bundles) {
        for (String name : bundles.keySet()) {
            if (!cached.containsKey(name)) {
                return false;
            }
        }
        return true;
    }
}
