package com.iflytek.figi.osgi;

/**
 * Told on the main thread when a service bound by name is published or removed.
 */
public interface BundleServiceListener {
    /**
     * @param state the install result code of the bundle behind the service, 0 when it runs
     */
    void onServiceConnected(String name, Object service, int state);

    void onServiceDisconnected(String name, int state);
}
