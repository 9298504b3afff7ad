/*
 * Callbacks the host hack implements to give bundles a class loader, per-bundle resources and
 * Application objects, and to set the process name.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * What the host's hack does for the bundles.
 */
public interface HackCallbacks {
    void setClassLoader(ClassLoader classLoader);

    Resources getResourcesFor(String packageName, String bundleLocation);

    Application createApplication(ClassLoader classLoader, String bundleLocation, Context baseContext);

    void setProcessName(String processName);
}
