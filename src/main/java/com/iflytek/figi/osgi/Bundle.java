package com.iflytek.figi.osgi;

import android.app.Application;
import android.content.Context;

import app.BundleContextWrapper;

/**
 * A bundle compiled into this app, loaded through its own class loader and started by its
 * activator.
 */
public class Bundle {

    private final BundleInfo info;
    private final ClassLoader classLoader;
    private final Application application;
    private BundleActivator activator;
    private BundleContext context;
    private boolean active;

    public Bundle(BundleInfo info, ClassLoader classLoader, Application application) {
        this.info = info;
        this.classLoader = classLoader;
        this.application = application;
    }

    public String getPackageName() {
        return info.getPackageName();
    }

    public Application getApplication() {
        return application;
    }

    public BundleContext getBundleContext() {
        return context;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A context for one of the bundle's components: the bundle's resources, and layouts inflated
     * with the bundle's class loader.
     */
    public Context createBaseContext(Context base) {
        return new BundleContextWrapper(base, 0, classLoader,
                application != null ? application.getResources() : null, this);
    }

    public void start(BundleActivator activator, BundleContext context) throws Exception {
        this.activator = activator;
        this.context = context;
        activator.start(context);
        active = true;
    }

    public void stop() throws Exception {
        active = false;
        activator.stop(context);
    }
}
