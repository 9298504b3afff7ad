package com.iflytek.figi.services;

import android.app.Service;
import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;

import app.FigiFacade;
import app.HookedContextWrapper;

/**
 * Base of the app's services under the plug-in host: a bundle's service gets its bundle's context,
 * and activity starts from it go through the start-activity hook.
 */
public abstract class FlytekService extends Service {

    @Override
    protected void attachBaseContext(Context base) {
        Context bundleContext = FlytekActivity.hosted() ? FigiFacade.wrapServiceContext(this, base) : null;
        super.attachBaseContext(new HookedContextWrapper(bundleContext != null ? bundleContext : base));
    }

    /**
     * The way to the services the bundles publish.
     */
    public BundleContext getBundleContext() {
        return FigiFacade.getBundleContext();
    }
}
