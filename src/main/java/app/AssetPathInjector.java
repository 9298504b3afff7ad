/*
 * Builds a new AssetManager for a bundle and wraps it in DelegateResources. The asset paths come
 * from an existing Resources, the host APK and every bundle path added earlier. The new bundle
 * path is placed beside that bundle's earlier paths, unknown paths after the host APK are pruned,
 * and each path is added reflectively with up to three attempts. Each result is held weakly in
 * activeResources so that updateAllConfigurations can reach every live instance.
 * captureHostAssetPaths must run before captureWebViewAssetPaths, which finds WebView paths by
 * diffing against the host snapshot. isWebViewPath uses those paths both for routing and for
 * pruning.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iflytek.common.util.security.Md5Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds Resources whose AssetManager holds the host, bundle and WebView asset paths.
 */
public class AssetPathInjector {

    /**
     * {@code Resources} instances created here, held weakly.
     */
    private static LinkedList<WeakReference<Resources>> activeResources;

    /**
     * Asset paths of the bundles added so far.
     */
    private static LinkedHashSet<String> addedAssetPaths;

    /**
     * Maps each bundle to the asset paths added for it.
     */
    private static BundlePathRegistry assetPathRegistry;

    /**
     * Snapshot of the host's asset paths. It is taken only while both this and webViewAssetPaths
     * are empty, and it serves as the baseline that the WebView diff subtracts.
     */
    private static volatile LinkedHashSet<String> hostAssetPaths;
    /**
     * Paths found by captureWebViewAssetPaths that were not in the host snapshot. It stays null
     * until at least one such path is seen.
     */
    private static volatile List<String> webViewAssetPaths;
    /**
     * Filled lazily by isHostPath from the application.
     */
    private static String hostPackageName;

    static {
        activeResources = new LinkedList<WeakReference<Resources>>();
        addedAssetPaths = new LinkedHashSet<String>();
        assetPathRegistry = new BundlePathRegistry();
    }

    /**
     * Removal goes through the iterator so that collected entries can be dropped during the
     * traversal. This keeps the list from growing with dead references.
     */
    public static synchronized void updateAllConfigurations(Configuration configuration, DisplayMetrics metrics) {
        Iterator<WeakReference<Resources>> iterator = activeResources.iterator();

        while (iterator.hasNext()) {
            WeakReference<Resources> weakRef = iterator.next();
            Resources resources = weakRef.get();

            if (resources != null) {
                resources.updateConfiguration(configuration, metrics);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Returns a new ordered set with newAssetPath placed directly before the first old path that
     * the registry lists under the same bundle, or appended if there is none. Example: old [host,
     * a1, b1] with bundle A owning a1 gives [host, a2, a1, b1] for a2. If newAssetPath was already
     * in the set, the later add is ignored, so it keeps the earlier position.
     */
    private static LinkedHashSet<String> insertBundlePath(LinkedHashSet<String> oldAssetPaths, String bundleLocation,
                                                          String newAssetPath) {
        LinkedHashSet<String> insertedAssetPaths = new LinkedHashSet<String>();
        boolean inserted = false;

        for (String path : oldAssetPaths) {
            if (!inserted && assetPathRegistry.containsBundlePath(bundleLocation, path)) {
                inserted = true;
                insertedAssetPaths.add(newAssetPath);
            }

            insertedAssetPaths.add(path);
        }

        if (!inserted) {
            insertedAssetPaths.add(newAssetPath);
        }

        return insertedAssetPaths;
    }

    public static synchronized Resources addAssetPath(String bundleName, String assetPath, Application application,
                                                      Resources resources, AssetManagerHook hook) {
        // The path is registered before anything else so that insertBundlePath and the skip check
        // below both see it as belonging to bundleName.
        assetPathRegistry.addBundlePath(bundleName, assetPath);

        RuntimeException exception = null;
        AssetManager assets = null;
        try {
            assets = newAssetManager();

            // Collect the current asset paths plus the host APK and the bundle paths added before.
            LinkedHashSet<String> assetPaths = getAssetPaths(resources);
            // If getAssetPaths already returned the host APK, the set keeps it at its original
            // position.
            assetPaths.add(application.getApplicationInfo().sourceDir);
            // Paths of bundles added in earlier calls are kept even when the given Resources does
            // not carry them.
            assetPaths.addAll(addedAssetPaths);

            assetPaths = insertBundlePath(assetPaths, bundleName, assetPath);
            // This must happen before pruning, because removeStaleAssetPaths keeps only known
            // paths after the host APK and would otherwise drop the new path.
            addedAssetPaths.add(assetPath);
            removeStaleAssetPaths(application, assetPaths, addedAssetPaths, application.getApplicationInfo().sourceDir);
            for (String newAssetPath : assetPaths) {
                // Earlier paths of the same bundle whose file no longer exists are skipped rather
                // than retried. The path being added now is never skipped, and nothing is skipped
                // when bundleName is empty.
                if (!TextUtils.isEmpty(bundleName) && TextUtils.equals(bundleName, assetPathRegistry.findBundleOfPath(newAssetPath)) &&
                        !TextUtils.equals(newAssetPath, assetPath) && !new File(newAssetPath).exists()) {
                    if (BundleLogger.isEnabled()) {
                        BundleLogger.debug("DelegateResources", "skip addAssetPath:  " + newAssetPath);
                    }
                    continue;
                }
                // Up to three attempts per path. Only a failure on the last attempt creates the
                // exception. A later failing path overwrites it, so only the last failed path gets
                // reported.
                int maxN = 3;
                for (int i = 0; i < maxN; i++) {
                    int cookie;
                    // Need to treat WebView asset path as shared library.
                    SharedLibraryHook sharedLibraryHook = hook.getSharedLibraryHook();
                    // When no shared-library hook is available, WebView paths go through the
                    // normal addAssetPath hook.
                    if (sharedLibraryHook != null && isWebViewPath(newAssetPath)) {
                        cookie = addSharedAssetPath(sharedLibraryHook, assets, newAssetPath);
                    } else {
                        cookie = addAssetPathViaHook(hook, assets, newAssetPath);
                    }
                    if (BundleLogger.isEnabled()) {
                        BundleLogger.debug("DelegateResources", "addAssetPath:  " + newAssetPath + ", cookie: " + cookie);
                    }
                    // A zero cookie means the path was not added; retry.
                    if (cookie == 0) {
                        if (i == maxN - 1) {
                            File file = new File(newAssetPath);
                            // File.length returns 0 for a missing file, so a missing file shows up
                            // in the message as size 0.
                            long fileSize = file.length();
                            String MD5 = Md5Utils.md5EncodeFile(file);
                            exception = new RuntimeException("Add asset failed:" + newAssetPath + ", file size" +
                                    ":" + fileSize + ", MD5:" + MD5 + ", currentBundlePath: " + assetPath);
                        }
                    } else {
                        break;
                    }
                }
            }
            // Metrics and configuration come from the application's base context, not from the
            // resources argument.
            Resources bundleResources = application.getBaseContext().getResources();
            // getBundleNames returns a copy, so bundles registered later do not reach this
            // instance.
            DelegateResources delegateResources = new DelegateResources(bundleName, assetPathRegistry.getBundleNames(),
                    assets, bundleResources.getDisplayMetrics(), bundleResources.getConfiguration(), application.getPackageName());

            activeResources.add(new WeakReference<Resources>(delegateResources));
            return delegateResources;
        } catch (Exception e) {
            // On any exception the error is reported, the partly built AssetManager is closed and
            // null is returned.
            ErrorReporter.getInstance().report(new RuntimeException("addAssetPath error", e));
            if (assets != null) {
                assets.close();
            }
        } finally {
            // Runs on every exit, so a path that failed all retries is reported even when a
            // DelegateResources is returned.
            if (exception != null) {
                ErrorReporter.getInstance().report(exception);
            }
        }
        return null;
    }

    /**
     * Calls AssetManager's no-argument constructor reflectively. Any failure propagates to the
     * catch in addAssetPath, where assets is still null.
     */
    private static AssetManager newAssetManager() throws IllegalAccessException, InstantiationException {
        return AssetManager.class.newInstance();
    }

    /**
     * Yields 0 on any exception, including unboxing a null result. The caller counts that as a
     * failed attempt.
     */
    private static int addSharedAssetPath(SharedLibraryHook sharedLibraryHook, AssetManager assets, String assetPath) {
        int cookie = 0;

        try {
            cookie = (Integer) sharedLibraryHook.addAssetPath(assets, assetPath);
        } catch (Exception ignored) {
            if (BundleLogger.isEnabled()) {
                ignored.printStackTrace();
                BundleLogger.warn("DelegateResources", "addAssetPathAsSharedLibrary error", ignored);
            }
        }
        return cookie;
    }

    /**
     * Same contract as addSharedAssetPath, but it invokes the hook's addAssetPath Method on the
     * AssetManager.
     */
    private static int addAssetPathViaHook(AssetManagerHook hook, AssetManager assets, String assetPath) {
        int cookie = 0;

        try {
            cookie = (Integer) hook.getAddAssetPath().invoke(assets, assetPath);
        } catch (Exception ex) {
            if (BundleLogger.isEnabled()) {
                ex.printStackTrace();
                BundleLogger.warn("DelegateResources", "addAssetPath error", ex);
            }
        }
        return cookie;
    }

    /**
     * Reads the paths loaded into the AssetManager of resources. From API 28 it reads each
     * ApkAssets entry's getAssetPath; below that it reads the cookie names. Empty names are
     * skipped, duplicates keep their first position, and any reflection failure yields an empty
     * set rather than a partial one.
     */
    public static LinkedHashSet<String> getAssetPaths(Resources resources) {
        AssetManager assetManager = resources.getAssets();
        LinkedHashSet<String> assetPaths = new LinkedHashSet<String>();

        if (Build.VERSION.SDK_INT >= 28 /* Build.VERSION_CODES.P */) {
            try {
                Class<?> apkAssetsClass = Class.forName("android.content.res.ApkAssets");
                Method getAssetPathMethod = apkAssetsClass.getDeclaredMethod("getAssetPath");

                Method getApkAssetsMethod = AssetManager.class.getDeclaredMethod("getApkAssets");
                Object[] apkAssetEntries = (Object[]) getApkAssetsMethod.invoke(assetManager);

                if (apkAssetEntries.length > 0) {
                    for (Object entry : apkAssetEntries) {
                        String assetPath = (String) getAssetPathMethod.invoke(entry);
                        if (!TextUtils.isEmpty(assetPath)) {
                            assetPaths.add(assetPath);
                        }
                    }
                }
            } catch (Exception e) {
                // Cleared so that a failure midway returns nothing instead of a partial list.
                assetPaths.clear();
            }
        } else {
            try {
                Method getStringBlockCountMethod = assetManager.getClass().getDeclaredMethod("getStringBlockCount");
                getStringBlockCountMethod.setAccessible(true);
                // Cookies are numbered from 1, hence i + 1. A count of 3 queries cookies 1, 2 and
                // 3.
                int count = (Integer) getStringBlockCountMethod.invoke(assetManager);

                for (int i = 0; i < count; i++) {
                    String cookieName = (String) assetManager.getClass().getMethod("getCookieName", int.class)
                            .invoke(assetManager, i + 1);

                    if (!TextUtils.isEmpty(cookieName)) {
                        assetPaths.add(cookieName);
                    }
                }
            } catch (Exception error) {
                assetPaths.clear();
            }
        }


        return assetPaths;
    }

    // Drops paths after the host path that are neither added bundle paths, the host path nor WebView paths.
    private static void removeStaleAssetPaths(Application application, LinkedHashSet<String>
            assetPaths, LinkedHashSet<String> addedAssetPaths, String hostPath) {
        // The first loop only moves the iterator past the host path, matched ignoring case. If the
        // host path is absent, the iterator is exhausted and nothing is removed. Paths before the
        // host path are always kept.
        Iterator<String> it = assetPaths.iterator();
        while (it.hasNext()) {
            String itemValue = it.next();
            if (itemValue.equalsIgnoreCase(hostPath)) {
                break;
            }
        }
        while (it.hasNext()) {
            String itemValue = it.next();
            if (!addedAssetPaths.contains(itemValue) && !isHostPath(application, itemValue) && !isWebViewPath(itemValue)) {
                it.remove();
            }
        }
    }

    /**
     * A path of the host's own package (its split or overlay APKs).
     */
    private static boolean isHostPath(Application application, String path) {
        // The package name is cached on first use. The test is a substring match, so any path that
        // contains the package name counts as a host path.
        if (TextUtils.isEmpty(hostPackageName)) {
            hostPackageName = application.getPackageName();
        }
        return !TextUtils.isEmpty(hostPackageName) && path.contains(hostPackageName);
    }

    /**
     * Exact string match against the captured WebView paths. It is always false before
     * captureWebViewAssetPaths has found any.
     */
    private static boolean isWebViewPath(String path) {
        if (webViewAssetPaths != null && !webViewAssetPaths.isEmpty()) {
            for (String webViewPath : webViewAssetPaths) {
                if (TextUtils.equals(webViewPath, path)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Only the first call made while both lists are empty takes the snapshot; later calls do
     * nothing.
     */
    public static void captureHostAssetPaths(Context context) {
        if ((webViewAssetPaths == null || webViewAssetPaths.isEmpty()) &&
                (hostAssetPaths == null || hostAssetPaths.isEmpty())) {
            hostAssetPaths = getAssetPaths(context.getResources());
        }
    }

    /**
     * Needs the host snapshot, then keeps the current paths minus that snapshot. Example: host
     * {base.apk} and current {base.apk, wv.apk} give [wv.apk]. An empty difference leaves the
     * field unset, so a later call can try again.
     */
    public static void captureWebViewAssetPaths(Context context) {
        if ((webViewAssetPaths == null || webViewAssetPaths.isEmpty()) &&
                (hostAssetPaths != null && !hostAssetPaths.isEmpty())) {
            LinkedHashSet<String> resourcesGlobalAssetPaths = getAssetPaths(context.getResources());
            if (resourcesGlobalAssetPaths != null && !resourcesGlobalAssetPaths.isEmpty()) {
                resourcesGlobalAssetPaths.removeAll(hostAssetPaths);

                if (!resourcesGlobalAssetPaths.isEmpty()) {
                    webViewAssetPaths = new ArrayList<String>(resourcesGlobalAssetPaths);
                    if (BundleLogger.isEnabled()) {
                        BundleLogger.debug("DelegateResources", "get web view asset path : " + resourcesGlobalAssetPaths);
                    }
                } else {
                    if (BundleLogger.isEnabled()) {
                        BundleLogger.debug("DelegateResources", "get web view asset path error : " + resourcesGlobalAssetPaths);
                    }
                }
            }
        }
    }

}
