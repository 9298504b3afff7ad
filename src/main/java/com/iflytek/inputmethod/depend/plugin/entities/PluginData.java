/*
 * Exposes a plug-in id through a single getter and no setter.
 */
package com.iflytek.inputmethod.depend.plugin.entities;

/**
 * An installed plug-in.
 */
public class PluginData {
    private String pluginId;

    public String getPluginId() {
        return pluginId;
    }
}
