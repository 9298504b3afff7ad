package com.iflytek.inputmethod.setting.plugin;

/**
 * 插件页：the plug-in screen under its settings name; the screen is plugin.view.PluginActivity
 */
public class PluginActivity extends com.iflytek.inputmethod.plugin.view.PluginActivity {
}
