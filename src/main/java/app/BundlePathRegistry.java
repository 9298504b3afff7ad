/*
 * Keeps, in insertion order, a set of asset paths for each bundle location. Empty locations or
 * paths are ignored on add and answer false or null on lookup. AssetPathInjector uses it to place
 * a new path beside its bundle's other paths and to find which bundle owns a path.
 */
package app;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Stores and retrieves asset paths associated to their owning bundles.
 */
public class BundlePathRegistry {

    private LinkedHashMap<String, LinkedHashSet<String>> bundlePaths = new LinkedHashMap<String, LinkedHashSet<String>>();

    public void addBundlePath(String bundleLocation, String path) {
        if (!TextUtils.isEmpty(bundleLocation) && !TextUtils.isEmpty(path)) {
            LinkedHashSet<String> paths = bundlePaths.get(bundleLocation);

            if (paths == null) {
                paths = new LinkedHashSet<String>();
                bundlePaths.put(bundleLocation, paths);
            }

            paths.add(path);
        }
    }

    public boolean containsBundlePath(String bundleLocation, String path) {
        if (!TextUtils.isEmpty(bundleLocation) && !TextUtils.isEmpty(path)) {
            LinkedHashSet<String> paths = bundlePaths.get(bundleLocation);
            return paths != null && paths.contains(path);
        }

        return false;
    }

    /**
     * Scans bundles in registration order, so a path listed under two bundles maps to the one
     * registered first. Returns null when the path is empty or not found.
     */
    public String findBundleOfPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            for (Map.Entry<String, LinkedHashSet<String>> entry : bundlePaths.entrySet()) {
                LinkedHashSet<String> paths = entry.getValue();

                if (paths.contains(path)) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    /**
     * Returns a copy, so later registrations do not change it.
     */
    public LinkedHashSet<String> getBundleNames() {
        return new LinkedHashSet<String>(bundlePaths.keySet());
    }

}
