/*
 * Wraps plugin operations for the activator. Plugin state and data calls go to the IPluginWrapper
 * fetched from the data service on each call. Listener calls go to the activator's plugin
 * RemoteCallbackList, and green-plugin checks go to GreenPluginUtils by package name. Every
 * wrapper-based method tolerates a missing wrapper: commands do nothing, and queries return false
 * or null. Registration needs the list to exist already, because this class never creates it.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.interfaces.IPluginResultListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;

import java.util.Map;

public class PluginHelper {
    /**
     * Activator giving access to the data service and the plugin listener list.
     */
    final BundleActivatorImpl activator;

    public PluginHelper(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    public void registerPluginListener(IPluginResultListener iPluginResultListener) {
        // A listener is dropped without notice when the activator has no plugin list.
        if (BundleActivatorImpl.getPluginListeners(this.activator) != null) {
            BundleActivatorImpl.getPluginListeners(this.activator).register(iPluginResultListener);
        }
    }

    public void unregisterPluginListener(IPluginResultListener iPluginResultListener) {
        if (BundleActivatorImpl.getPluginListeners(this.activator) != null) {
            BundleActivatorImpl.getPluginListeners(this.activator).unregister(iPluginResultListener);
        }
    }

    public boolean isPluginEnabled(String str) {
        // The wrapper is fetched per call, so a wrapper that becomes available later is picked up
        // without re-creating this helper.
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            PluginData pluginData = wrapper.getPluginData(str);
            if (pluginData != null) {
                // Enablement comes from the plugin summary. A plugin unknown to the wrapper reads
                // as disabled rather than failing.
                return pluginData.getPluginSummary().isEnable();
            }
            return false;
        }
        return false;
    }

    public boolean isGreenInstalled(String str) {
        // Answers from the package name alone; the data service is not consulted.
        return GreenPluginUtils.isGreenInstallByPackageName(str);
    }

    public boolean openGreenPlugin(String str) {
        GreenPluginUtils.openPluginApp(str);
        // The result is always true. It reports that the open request was made, not whether the
        // plugin app started.
        return true;
    }

    public void enablePlugin(String str) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            wrapper.enable(str);
        }
    }

    public void disablePlugin(String str) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            wrapper.disable(str);
        }
    }

    public void uninstallPlugin(String str, DownloadExtraBundle downloadExtraBundle) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            // The download bundle is passed through unchanged to the wrapper's uninstall.
            wrapper.uninstall(str, downloadExtraBundle);
        }
    }

    public PluginData getPluginData(String str) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        // Null here means no wrapper, which callers cannot tell apart from a wrapper that knows no
        // such plugin.
        if (wrapper == null) {
            return null;
        }
        return wrapper.getPluginData(str);
    }

    /**
     * Raw Map returned as the wrapper gives it. A missing wrapper yields null, not an empty map.
     */
    public Map getPluginDatas() {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper == null) {
            return null;
        }
        return wrapper.getPluginDatas();
    }

    public PluginData getApkPluginData(String str, boolean z) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper == null) {
            return null;
        }
        // The boolean is handed to the wrapper unchanged.
        return wrapper.getApkPluginData(str, z);
    }

    public void updateNormalApkPluginData(String str) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            wrapper.updateNormalApkPluginData(str);
        }
    }

    public void updatePluginDb(PluginData pluginData) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            // Delegates to the wrapper's updatePlugin2Db with the caller's data as-is.
            wrapper.updatePlugin2Db(pluginData);
        }
    }

    public void addPluginToDataPool(String str, PluginData pluginData) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            // The string key and the data are both passed straight to the wrapper's data pool.
            wrapper.addToDataPool(str, pluginData);
        }
    }

    public void deletePluginData(String str) {
        IPluginWrapper wrapper = BundleActivatorImpl.getDataService(this.activator).getPluginWrapper();
        if (wrapper != null) {
            wrapper.deletePluginData(str);
        }
    }
}
