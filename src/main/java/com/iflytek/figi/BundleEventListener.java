/*
 * Receives a BundleEvent each time a bundle changes.
 */
package com.iflytek.figi;

import com.iflytek.figi.osgi.BundleEvent;

public interface BundleEventListener {
    void bundleChanged(BundleEvent event);
}
