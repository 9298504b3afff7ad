/*
 * Notified with a numeric type and whether that type is now enabled.
 */
package com.iflytek.statssdk.internal.listener;

public interface StateChangeListener {
    void onStateChanged(int type, boolean enabled);
}
