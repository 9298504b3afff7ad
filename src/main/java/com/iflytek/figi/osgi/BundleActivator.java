package com.iflytek.figi.osgi;

/**
 * Entry point of a bundle: the host calls start when the bundle starts and stop when it stops.
 */
public interface BundleActivator {
    void start(BundleContext context) throws Exception;

    void stop(BundleContext context) throws Exception;
}
