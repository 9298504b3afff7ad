package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;

import java.lang.reflect.Method;

/**
 * The host app as the bundles see it. Bundles are compiled into the app, so the host's resources
 * hold theirs; each bundle still gets its own Resources and Application over its own class loader.
 */
public class BundleHack {

    private final AssetManagerHook hooks;
    private Application application;
    private ClassLoader classLoader;
    private String processName;

    BundleHack(AssetManagerHook hooks) {
        this.hooks = hooks;
    }

    public void init(Application application, ClassLoader frameworkLoader, ClassLoader classLoader) {
        this.application = application;
        this.classLoader = classLoader;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public AssetManagerHook getHooks() {
        return hooks;
    }

    public Resources getResources() {
        return application.getResources();
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Resources over the host's asset paths plus the bundle's, or the host's when they cannot be
     * built.
     */
    public Resources getResourcesFor(String packageName, String bundleLocation) {
        Resources resources = AssetPathInjector.addAssetPath(packageName, bundleLocation, application,
                application.getResources(), hooks);
        return resources != null ? resources : application.getResources();
    }

    /**
     * The bundle's Application: its context has the bundle's resources and class loader, and
     * callbacks registered on it go to the host app.
     */
    public Application createApplication(ClassLoader classLoader, String bundleLocation, Context baseContext) {
        String packageName = classLoader instanceof BundleClassLoader
                ? ((BundleClassLoader) classLoader).getBundleName() : application.getPackageName();
        try {
            DelegateContextImpl context = new DelegateContextImpl();
            attachBaseContext(context, baseContext);
            context.setResources(getResourcesFor(packageName, bundleLocation));
            context.setClassLoader(classLoader);
            ProxyApplication bundleApplication = new ProxyApplication();
            attachBaseContext(bundleApplication, context);
            bundleApplication.setBaseApplication(application);
            return bundleApplication;
        } catch (Exception e) {
            BundleLogger.e("BundleHack", "no application for " + packageName + " in " + processName, e);
            return null;
        }
    }

    private static void attachBaseContext(ContextWrapper wrapper, Context base) throws Exception {
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(wrapper, base);
    }

    /**
     * The first component attached marks the asset paths the host has before any WebView adds
     * its own.
     */
    public void attachInputMethod(InputMethodService service) {
        AssetPathInjector.captureHostAssetPaths(service);
    }

    public void attachActivity(Activity activity) {
        AssetPathInjector.captureHostAssetPaths(activity);
    }
}
