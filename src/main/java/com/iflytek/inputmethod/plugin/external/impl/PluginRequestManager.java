package com.iflytek.inputmethod.plugin.external.impl;

import android.content.Context;

/**
 * The plug-in screen's requests to the server; the screen holds one while the assist service is
 * connected.
 */
public class PluginRequestManager {

    final Context context;

    public PluginRequestManager(Context context) {
        this.context = context;
    }
}
