/*
 * Loads bundle records grouped by process name and makes the group for the current process the
 * current bundles.
 */
package app;

import android.content.Context;

import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.util.BundleInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessBundleRegistry extends BundleRegistryBase {

    private ProcessBundleMap<BundleRecord> bundleMap;

    public ProcessBundleRegistry(Context context, String value) {
        super(context, value);
    }

    public ProcessBundleMap<BundleRecord> getBundleMap() {
        // Runs ensureLoaded first; the field is otherwise null until loadBundles has run.
        ensureLoaded();
        return bundleMap;
    }

    @Override
    protected void loadBundles() {
        // Each process name found among all bundle-source entries gets its own records from
        // loadProcessBundles.
        List<String> processNames = BundleInfoUtils.processNames(bundleSource.getAll().values());
        Map bundleMapMap = new HashMap<>();
        for (String processName : processNames) {
            bundleMapMap.put(processName, loadProcessBundles(processName));
        }
        bundleMap = new ProcessBundleMapImpl<>(bundleMapMap);
        // Picks, from the map just built, the entry keyed by this process's name.
        currentBundles = bundleMap.forProcess(currentProcessName);
    }

    @Override
    public List<BundleEnabledItem> getEnabledItemsFor(String processName) {
        return queryEnabledItems(processName);
    }

}
