/*
 * A single no-argument refresh hook that returns nothing.
 */
package com.iflytek.statssdk.internal.listener;

public interface Refreshable {
    void refresh();
}
