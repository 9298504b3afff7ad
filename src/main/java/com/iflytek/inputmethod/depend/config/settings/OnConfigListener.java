/*
 * Adapts a single per-key change callback into the list-based OnOutConfigListener callbacks.
 */
package com.iflytek.inputmethod.depend.config.settings;

import java.util.Collections;
import java.util.List;

/**
 * 在存储（app.ChannelConfig）上登记的监听，把频道里的变化转给外面的监听者
 */
public class OnConfigListener {
    private final OnOutConfigListener outConfigListener;

    public OnConfigListener(OnOutConfigListener outConfigListener) {
        this.outConfigListener = outConfigListener;
    }

    /**
     * key 为 null 时整个频道被清空；present 为假时该项已被移除
     */
    public void onChanged(String channel, String key, boolean present) {
        // A null key stays null rather than becoming an empty list, so the outer listener sees
        // null for a whole-channel clear. A key such as "theme_id" becomes a one-element immutable
        // list.
        List<String> keys = key == null ? null : Collections.singletonList(key);
        if (present) {
            outConfigListener.onConfigChange(channel, keys);
        } else {
            outConfigListener.onConfigRemove(channel, keys);
        }
    }
}
