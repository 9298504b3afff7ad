/*
 * Exposes the plugin framework through static methods. init copies a Config into the static
 * HostSettings; Host.attach then, only when enabled, hooks the application lifecycle and creates
 * the single FrameworkRuntime, and Host.start starts its bundle manager. The remaining methods
 * either read HostSettings or delegate to that runtime, mostly its BundleManager. Methods that
 * delegate without a null check throw NullPointerException if called before an enabled attach. The
 * context helpers look up a bundle by kind and class name and wrap a base context in it.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.BundleDegradeItem;
import com.iflytek.figi.BundleEnableCallback;
import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.BundleEventListener;
import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.BundleItem;
import com.iflytek.figi.Config;
import com.iflytek.figi.EnableResult;
import com.iflytek.figi.InstallResult;
import com.iflytek.figi.Interceptor;
import com.iflytek.figi.osgi.Bundle;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.osgi.ProtocolVersion;
import com.iflytek.figi.services.ActivityOrServiceHook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FigiFacade {

    private static final String tag = FigiFacade.class.getSimpleName();

    /**
     * Stays null unless Host.attach runs while HostSettings.enabled is true.
     */
    private static FrameworkRuntime framework;

    /**
     * Must run before Host.attach, which reads the enabled flag set here.
     */
    public static void init(Config config) {
        HostSettings.enabled = config.isEnable();
        HostSettings.needKillSelf = config.getNeedKillSelf();
        HostSettings.logCollect = config.getLogCollect();
        HostSettings.loadingActivityName = config.getLoadingActivityName();
        HostSettings.processName = config.getProcessName();
        HostSettings.persistentProcessName = config.getPersistentProcessName();
        // Throws NullPointerException when the config's process name is null; the flag is true
        // when this process is the configured persistent one.
        HostSettings.isPersistentProcess = HostSettings.processName.equals(config.getPersistentProcessName());
        HostSettings.packagePrefix = config.getPackagePrefix();
        HostSettings.dexOptAction = config.getDexOptAction();
        HostSettings.libVersion = config.getLibVersion();

        // API versions, service names and activity names are copied into fresh maps and then
        // wrapped read-only; these three config maps are read without a null check, unlike the
        // black list, hook bundles and interceptors below.
        HostSettings.apiVersions = new ArrayMap<>();
        for (Map.Entry<String, ProtocolVersion> entry : config.getAPIVersions().entrySet()) {
            HostSettings.apiVersions.put(entry.getKey(), entry.getValue());
        }
        HostSettings.apiVersions = Collections.unmodifiableMap(HostSettings.apiVersions);

        HostSettings.serviceNames = new ArrayMap<>();
        for (Map.Entry<String, Class<?>> entry : config.getServiceNames().entrySet()) {
            // Stores the class's fully qualified name rather than the Class object.
            HostSettings.serviceNames.put(entry.getKey(), entry.getValue().getName());
        }
        HostSettings.serviceNames = Collections.unmodifiableMap(HostSettings.serviceNames);

        HostSettings.activityNames = new ArrayMap<>();
        for (Map.Entry<String, Class<?>> entry : config.getActivityNames().entrySet()) {
            HostSettings.activityNames.put(entry.getKey(), entry.getValue().getName());
        }
        HostSettings.activityNames = Collections.unmodifiableMap(HostSettings.activityNames);

        HostSettings.bundleInstallDelay = config.isBundleInstallDelay();
        // The black list stays a mutable list, empty when the config gives none.
        HostSettings.activityBlackList = new ArrayList<>();
        if (config.getActivityBlackList() != null) {
            for (String name : config.getActivityBlackList()) {
                HostSettings.activityBlackList.add(name);
            }
        }
        HostSettings.threadPriority = config.getThreadPriority();

        Set<String> hookPackages = new HashSet<>();
        if (config.getHookAppBundles() != null) {
            hookPackages.addAll(config.getHookAppBundles());
        }
        // A null config value becomes an empty read-only set here, and likewise an empty map for
        // interceptors.
        HostSettings.hookAppBundles = Collections.unmodifiableSet(hookPackages);

        Map<String, Interceptor> interceptors = new HashMap<>();
        if (config.getInterceptors() != null) {
            interceptors.putAll(config.getInterceptors());
        }
        HostSettings.interceptors = Collections.unmodifiableMap(interceptors);

        // Logging setup uses the log collector just stored in HostSettings.
        BundleLogger.setDebugLogging(config.isDebugLogging());
        BundleLogger.setLogCollect(HostSettings.logCollect);


        ErrorReporter.getInstance().setLogCollect(HostSettings.logCollect);
    }

    /**
     * Reflects only the last init call; false before any init.
     */
    public static boolean isEnabled() {
        return HostSettings.enabled;
    }

    /**
     * Returns the read-only map built by init, or null before init.
     */
    public static Map<String, String> getServiceNames() {
        return HostSettings.serviceNames;
    }

    public static Map<String, String> getActivityNames() {
        return HostSettings.activityNames;
    }

    public static String getPersistentProcessName() {
        return HostSettings.persistentProcessName;
    }

    public static String getPackagePrefix() {
        return HostSettings.packagePrefix;
    }

    public static String getProcessName() {
        return HostSettings.processName;
    }

    public static ProtocolVersion getLibVersion() {
        return HostSettings.libVersion;
    }

    public static Map<String, ProtocolVersion> getApiVersions() {
        return HostSettings.apiVersions;
    }

    public static class Host {

        /**
         * Stores the application even when disabled, so getHostResources can still fall back to
         * it.
         */
        public static void attach(Application application) {
            HostSettings.application = application;
            if (HostSettings.enabled) {
                // Both steps are skipped when disabled, leaving every runtime-backed method
                // unusable.
                AppLifecycle.attach(application);
                framework = new FrameworkRuntime(application);
            }
        }

        public static void start() {
            if (HostSettings.enabled) {
                // Requires an earlier enabled attach; otherwise framework is null here.
                framework.getBundleManager().start();
            }
        }

        public static Resources getHostResources() {
            // Prefers the host context's resources, falling back to the application's base context
            // when disabled, before attach, or when getResources2 returns null; that fallback
            // needs attach to have set the application.
            if (HostSettings.enabled
                    && framework != null
                    && framework.getHostContext() != null) {
                Resources hostResource = framework.getHostContext().getResources2();
                if (hostResource != null) {
                    return hostResource;
                }
            }
            return HostSettings.application.getBaseContext().getResources();
        }

    }

    public static BundleContext getBundleContext() {
        return framework.getBundleContext();
    }

    public static BundleInfo queryBundleInfo(int kind, String packageName) {
        // queryBundleInfo and the other pass-through methods below add no checks or caching of
        // their own.
        return framework.getBundleManager().queryBundleInfo(kind, packageName);
    }

    public static Map<String, BundleInfo> getBundleInfoMap() {
        return framework.getBundleManager().getBundleInfoMap();
    }

    public static Map<String, BundleInfo> getBundleInfos() {
        return framework.getBundleManager().getBundleInfos();
    }

    public static void resetBundles() {
        framework.getBundleManager().resetBundles();
    }

    public static List<BundleEnabledItem> getEnabledItems() {
        return framework.getBundleManager().getEnabledItems();
    }

    public static List<BundleEnabledItem> getDegradedItems() {
        return framework.getBundleManager().getDegradedItems();
    }

    public static Bundle getBundle(int kind, String packageName) {
        return framework.getBundleManager().getBundle(kind, packageName);
    }

    public static Context getActivityContext(Activity activity) {
        // Context hooks come from the runtime, unlike wrapActivityContext, which builds a context
        // from the bundle directly.
        return framework.getContextHook().getActivityContext(activity);
    }

    public static Context getServiceContext(Service service) {
        return framework.getContextHook().getServiceContext(service);
    }

    public static Context wrapActivityContext(Activity activity, Context base) {
        // Kind 1 with the activity's class name selects the bundle; returning null tells the
        // caller no bundle context could be made.
        Bundle bundle = getBundle(1, activity.getClass().getName());
        if (bundle == null) {
            if (BundleLogger.isDebugLogging()) {
                BundleLogger.w(tag, "FIGI hook activity bundle context failed");
            }
            return null;
        } else {
            return bundle.createBaseContext(base);
        }
    }

    public static Context wrapServiceContext(Service service, Context base) {
        // Same as wrapActivityContext but with kind 3 and the service's class name.
        Bundle bundle = getBundle(3, service.getClass().getName());
        if (bundle == null) {
            if (BundleLogger.isDebugLogging()) {
                BundleLogger.w(tag, "FIGI hook service bundle context failed");
            }
            return null;
        } else {
            return bundle.createBaseContext(base);
        }
    }

    public static InstallResult getInstallResult(int kind, String packageName) {
        return framework.getBundleManager().getInstallResult(kind, packageName);
    }

    public static void installBundle(int kind, String packageName, BundleInstallCallback callback) {
        framework.getBundleManager().installBundle(kind, packageName, callback);
    }

    public static InstallResult installBundles(List<BundleItem> items) {
        return framework.getBundleManager().installBundles(items);
    }

    public static void installBundlesAsync(List<BundleItem> items, BundleInstallCallback callback) {
        framework.getBundleManager().installBundlesAsync(items, callback);
    }

    public static void updateBundle(List<BundleItem> items, BundleInstallCallback callback) {
        // Identical to installBundlesAsync; both delegate to the same bundle manager method.
        framework.getBundleManager().installBundlesAsync(items, callback);
    }

    public static void syncForPersistent() {
        framework.getBundleManager().syncForPersistent();
    }

    public static void enableBundle(String packageName, BundleEnableCallback callback) {
        framework.getBundleManager().enableBundle(packageName, callback);
    }

    public static EnableResult enableBundleNow(String packageName) {
        return framework.getBundleManager().enableBundleNow(packageName);
    }

    public static void onConfigurationChanged(Configuration config) {
        // Returns quietly for a null config or before the runtime and its host context exist, so
        // it may be called at any time.
        if (config == null
                || framework == null
                || framework.getHostContext() == null) {
            return;
        }
        Resources resources = framework.getHostContext().getResources2();
        if (resources != null) {
            // These metrics are used only when the default display is unavailable; otherwise fresh
            // metrics read from the display replace them and are also pushed to PhoneInfoUtils.
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // 从默认Display重新读取DisplayMetrics
            WindowManager wm = (WindowManager) framework.getHostContext().getApplication().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                // A new object is filled rather than writing into the resources' own metrics.
                metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                PhoneInfoUtils.setDisplayMetrics(metrics);
            }
            AssetPathInjector.updateAllConfigurations(config, metrics);
        }
    }

    public static InstallResult degradeBundles(List<BundleDegradeItem> items) {
        return framework.getBundleManager().degradeBundles(items);
    }

    public static void degradeBundlesAsync(List<BundleDegradeItem> items, BundleInstallCallback callback) {
        framework.getBundleManager().degradeBundlesAsync(items, callback);
    }

    public static void addBundleListener(BundleEventListener listener) {
        framework.getBundleManager().addBundleListener(listener);
    }

    public static void removeBundleListener(BundleEventListener listener) {
        framework.getBundleManager().removeBundleListener(listener);
    }

    public static ServiceBus getServiceBus() {
        return framework.getServiceBus();
    }

    public static BundleHackManager getHostContext() {
        return framework.getHostContext();
    }

    public static BundleManager getBundleManager() {
        return framework.getBundleManager();
    }

    public static void reinitialize() {
        // Forwards to the bundle manager; no HostSettings are reloaded here.
        framework.getBundleManager().reinitialize();
    }

    public static List<BundleEnabledItem> getEnabledItemsByName(String bundleName) {
        return framework.getBundleManager().getEnabledItemsByName(bundleName);
    }

    /**
     * Forwards every argument unchanged, giving callers outside a wrapped context the same start
     * path that the context wrappers use.
     */
    public static void startActivity(String tag, Context fromContext, Intent intent, int requestCode, android.os.Bundle options, ActivityOrServiceHook.StartActivityCallBack callback, Context hostContext) {
        ActivityOrServiceHook.startActivityInternal(tag, fromContext, intent, requestCode, options, callback, hostContext);
    }

    /**
     * hookContext and unhookContext each hand the context to a different AssetPathInjector capture
     * method and hook nothing themselves.
     */
    public static void hookContext(Context context) {
        AssetPathInjector.captureHostAssetPaths(context);
    }

    public static void unhookContext(Context context) {
        AssetPathInjector.captureWebViewAssetPaths(context);
    }

    public static void shutdown() {
        // Delegates to the bundle manager; the runtime field itself is kept, so later calls still
        // reach the same manager.
        framework.getBundleManager().shutdown();
    }

}
