/*
 * Registers one callback object with the Application. Each activity created afterwards is passed
 * to the host context, but only if HostSettings.enabled is true at the moment of creation. All
 * other lifecycle callbacks do nothing.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Attaches each activity of the app to the host's hack as it is created.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Each call registers a new instance, so calling it twice makes every activity get attached
     * twice.
     */
    public static void attach(Application application) {
        application.registerActivityLifecycleCallbacks(new AppLifecycle());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (HostSettings.enabled) {
            FigiFacade.getHostContext().attachActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
