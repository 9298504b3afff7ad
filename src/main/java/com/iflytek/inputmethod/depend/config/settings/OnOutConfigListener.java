/*
 * Callbacks for a config channel. changedKeys and removedKeys arrive as null when OnConfigListener
 * forwards a whole-channel change.
 */
package com.iflytek.inputmethod.depend.config.settings;

import java.util.List;

/**
 * 配置频道的监听：项有变、项被移除、出错
 */
public interface OnOutConfigListener {
    void onConfigChange(String configName, List<String> changedKeys);

    void onConfigRemove(String configName, List<String> removedKeys);

    void onConfigError(String configName, String errorMessage);
}
