package app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.iflytek.figi.osgi.Bundle;
import com.iflytek.figi.osgi.BundleContext;

/**
 * The plug-in host of one process: its hack of the host app, its bundles and its service bus.
 */
public class FrameworkRuntime {

    private final BundleHackManager hostContext;
    private final ServiceBus serviceBus = new ServiceBus();
    private final BundleManager bundleManager;
    private final BundleContext bundleContext;

    public FrameworkRuntime(Application application) {
        hostContext = new BundleHackManager(application);
        bundleManager = new BundleManager(application, hostContext, serviceBus);
        bundleContext = new BundleContext(null, serviceBus);
    }

    public BundleHackManager getHostContext() {
        return hostContext;
    }

    public BundleManager getBundleManager() {
        return bundleManager;
    }

    public ServiceBus getServiceBus() {
        return serviceBus;
    }

    /**
     * The host's own context to the services of the bundles.
     */
    public BundleContext getBundleContext() {
        return bundleContext;
    }

    public FrameworkRuntime getContextHook() {
        return this;
    }

    /**
     * The bundle context of a bundle's activity, or the activity itself.
     */
    public Context getActivityContext(Activity activity) {
        Bundle bundle = bundleManager.getBundle(1, activity.getClass().getName());
        return bundle != null ? bundle.createBaseContext(activity) : activity;
    }

    public Context getServiceContext(Service service) {
        Bundle bundle = bundleManager.getBundle(3, service.getClass().getName());
        return bundle != null ? bundle.createBaseContext(service) : service;
    }
}
