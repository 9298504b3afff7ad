/*
 * Registry contract that PluginProcessor implements and hands to its controllers and updater: look
 * up, store, remove and persist plugins, and post results.
 */
package app;

import com.iflytek.inputmethod.depend.plugin.entities.PluginData;

public interface PluginStore {
    public PluginData getPluginData(String pluginId);

    public void removePlugin(String pluginId);

    public void putPluginData(String pluginId, PluginData pluginData);

    void updatePlugin(PluginData plugin);

    void notifyResult(int messgeType, PluginOperation op);
}
