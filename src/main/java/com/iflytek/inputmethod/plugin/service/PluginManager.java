package com.iflytek.inputmethod.plugin.service;

/**
 * 输入法的插件管理
 */
public class PluginManager {
}
