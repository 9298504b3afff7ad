package app;

import android.content.Context;

/**
 * The plug-ins' views, from the plug-in data.
 */
class PluginUiImpl implements PluginUi {
    final Context context;
    final PluginDataSource pluginDataSource;

    PluginUiImpl(Context context, PluginDataSource pluginDataSource) {
        this.context = context;
        this.pluginDataSource = pluginDataSource;
    }
}
