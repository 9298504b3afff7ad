/*
 * An Application that forwards the six callback registration methods to the base application.
 * setBaseApplication must be called before any of them, or they fail on a null base. The
 * assist-data listener calls are forwarded only on API 18 and above and are dropped below it.
 */
package app;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.os.Build;

/**
 * Forwards callback registration to a wrapped {@link android.app.Application}.
 */
public class ProxyApplication extends Application {

    private Application baseApplication;

    public void setBaseApplication(Application base) {
        baseApplication = base;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        baseApplication.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        baseApplication.unregisterActivityLifecycleCallbacks(callback);
    }

    @Override
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            baseApplication.registerOnProvideAssistDataListener(callback);
        }
    }

    @Override
    public void unregisterOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            baseApplication.unregisterOnProvideAssistDataListener(callback);
        }
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        baseApplication.registerComponentCallbacks(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        baseApplication.unregisterComponentCallbacks(callback);
    }
}
