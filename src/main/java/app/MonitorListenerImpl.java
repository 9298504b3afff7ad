/*
 * Implements the empty MonitorListener and keeps the assist bundle activator it is given.
 */
package app;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Hears the assist bundle's business logger.
 */
public class MonitorListenerImpl implements MonitorListener {

    private final BundleActivatorImpl owner;

    public MonitorListenerImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }
}
