/*
 * Owns the Application and a class loader made by BundleHackFactory. It creates one BundleHack and
 * forwards HackCallbacks and attach calls to it. Every forwarding method copes with a missing
 * BundleHack by returning null, doing nothing or, in getResources2, falling back to the base
 * context's resources. install runs from the constructor; any later call only hands the
 * application to the existing hack again.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;

public class BundleHackManager implements HackCallbacks {

    private Application application;

    private BundleHack bundleHack;

    private ClassLoader classLoader;

    public BundleHackManager(Application application) {
        this.application = application;
        // The class loader must exist before install, because init receives it.
        this.classLoader = BundleHackFactory.createClassLoader(BundleHackManager.class.getClassLoader());
        install();
    }

    /**
     * Sets up hooks that bundle system depends on.
     */
    public void install() {
        // Any Throwable is logged and swallowed. bundleHack is assigned before init, so if init
        // throws it stays non-null, and later install calls take the setApplication branch.
        try {
            if (bundleHack == null) {
                bundleHack = BundleHackFactory.createBundleHack();
                bundleHack.init(application, FrameworkRuntime.class.getClassLoader(), classLoader);
            } else {
                bundleHack.setApplication(application);
            }
        } catch (Throwable th) {
            if (BundleLogger.isEnabled()) {
                BundleLogger.error("BundleHackManager", "setLogCollect error", th);
            }
        }
    }

    public BundleHack getBundleHack() {
        return bundleHack;
    }

    public Resources getResources2() {
        return (bundleHack != null) ? bundleHack.getResources() : application.getBaseContext().getResources();
    }

    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    /**
     * The three hook accessors return null when no BundleHack exists.
     */
    public SharedLibraryHook getPrimaryHook() {
        return (bundleHack != null) ? bundleHack.getHooks().primaryHook() : null;
    }

    public SharedLibraryHook getSecondaryHook() {
        return (bundleHack != null) ? bundleHack.getHooks().secondaryHook() : null;
    }

    public SharedLibraryHook getTertiaryHook() {
        return (bundleHack != null) ? bundleHack.getHooks().tertiaryHook() : null;
    }

    @Override
    public void setClassLoader(ClassLoader classLoader) {
        if (bundleHack != null)
            bundleHack.setClassLoader(classLoader);
    }

    @Override
    public Resources getResourcesFor(String packageName, String bundleLocation) {
        return (bundleHack != null) ? bundleHack.getResourcesFor(packageName, bundleLocation) : null;
    }

    @Override
    public Application createApplication(ClassLoader classLoader, String bundleLocation, Context baseContext) {
        return (bundleHack != null) ? bundleHack.createApplication(classLoader, bundleLocation, baseContext) : null;
    }

    public void attachInputMethod(InputMethodService service) {
        if (bundleHack != null)
            bundleHack.attachInputMethod(service);
    }

    public void attachActivity(Activity activity) {
        if (bundleHack != null)
            bundleHack.attachActivity(activity);
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void setProcessName(String processName) {
        if (bundleHack != null)
            bundleHack.setProcessName(processName);
    }
}
