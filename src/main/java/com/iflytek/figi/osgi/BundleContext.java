package com.iflytek.figi.osgi;

import android.content.Context;

import app.FigiFacade;
import app.HostSettings;
import app.ServiceBus;

/**
 * A bundle's (or, with no bundle, the host's) way to the services that bundles publish by name.
 */
public class BundleContext {

    private final Bundle bundle;
    private final ServiceBus serviceBus;

    public BundleContext(Bundle bundle, ServiceBus serviceBus) {
        this.bundle = bundle;
        this.serviceBus = serviceBus;
    }

    public void publishService(String name, Object service) {
        serviceBus.publish(name, service);
    }

    public void removeService(String name) {
        serviceBus.remove(name);
    }

    /**
     * Returns the service now. When it is not published yet, the bundles of this process that
     * have not started are started first; null when none of them publishes it.
     */
    public Object getServiceSync(String name) {
        Object service = serviceBus.get(name);
        if (service == null) {
            FigiFacade.getBundleManager().startPendingBundles();
            service = serviceBus.get(name);
        }
        return service;
    }

    /**
     * The listener is told on the main thread once the service is published, and again on each
     * publish or removal, until unBindService.
     */
    public void bindService(String name, BundleServiceListener listener) {
        serviceBus.bind(name, listener);
    }

    public void unBindService(BundleServiceListener listener) {
        serviceBus.unbind(listener);
    }

    public Context getBundleAppContext(Object owner) {
        return getApplicationContext();
    }

    /**
     * The bundle's Application, or the host's for the host context.
     */
    public Context getApplicationContext() {
        if (bundle != null && bundle.getApplication() != null) {
            return bundle.getApplication();
        }
        return HostSettings.application;
    }
}
