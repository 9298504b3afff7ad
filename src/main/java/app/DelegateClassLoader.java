/*
 * A PathClassLoader with the placeholder path "." that tries each BundleClassLoader in list order
 * before normal delegation. Before loading, resolveComponent checks whether the name is an
 * activity or service declared by a bundle. If that bundle is not active and its install failed,
 * it swaps in the loading activity or calls the service exception helper. componentNames is static
 * and shared by all instances, and addBundleLoader swaps in a fresh list on each call.
 */
package app;

import android.text.TextUtils;

import com.iflytek.figi.osgi.Bundle;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.services.ActivityOrServiceHook;

import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DelegateClassLoader extends PathClassLoader {

    public static HashSet<String> componentNames = new HashSet<String>();
    private ArrayList<BundleClassLoader> bundleLoaders;

    public DelegateClassLoader(ClassLoader parent) {
        super(".", parent);
        bundleLoaders = new ArrayList<BundleClassLoader>();
    }

    /**
     * Stops at the first loader that returns a class. BundleClassLoader yields null rather than
     * throwing when it finds nothing, so null means no bundle had the class.
     */
    private Class<?> findInBundles(String name) throws ClassNotFoundException {
        Class<?> cls = null;
        for (BundleClassLoader bundleLoader : bundleLoaders) {

            cls = bundleLoader.loadClass(name);
            if (cls != null) {
                break;
            }
        }

        return cls;
    }

    private void loadComponentNames() {
        // Filled only while empty. If no bundle declares activities or services, the map is read
        // again on every call.
        if (componentNames.size() <= 0) {
            Map<String, BundleInfo> bundleInfoMap = FigiFacade.getBundleInfoMap();

            for (Map.Entry<String, BundleInfo> entry : bundleInfoMap.entrySet()) {
                BundleInfo info = entry.getValue();
                if (info.getActivities() != null) {
                    componentNames.addAll(info.getActivities());
                }
                if (info.getServices() != null) {
                    componentNames.addAll(info.getServices());
                }
            }
        }
    }

    public String resolveComponent(String name) {
        loadComponentNames();
        // A name known not to be a bundle component returns unchanged at once. An empty set or a
        // null name goes on to the bundle lookups.
        if (name != null && componentNames.size() > 0 && !componentNames.contains(name)) {
            return name;
        }

        // type 1 looks up activities, type 3 services
        Bundle bundle = FigiFacade.getBundle(1, name);
        boolean bundleStarted = bundle != null && bundle.isActive();
        if (bundleStarted) {
            return name;
        }
        bundle = FigiFacade.getBundle(3, name);
        bundleStarted = bundle != null && bundle.isActive();
        if (bundleStarted) {
            return name;
        }

        // Reached only when neither the activity bundle nor the service bundle is active. A failed
        // activity install swaps in the loading activity name; a failed service install keeps the
        // name. A successful install, or no bundle info, returns the name unchanged.
        if (FigiFacade.queryBundleInfo(1, name) != null) {
            if (!FigiFacade.getInstallResult(1, name).isSuccess()) {
                name = HostSettings.loadingActivityName;
                ActivityOrServiceHook.throwNewActivityException(name);
            }
        } else {
            if (FigiFacade.queryBundleInfo(3, name) != null) {
                if (!FigiFacade.getInstallResult(3, name).isSuccess()) {
                    ActivityOrServiceHook.throwNewServiceException(name);
                }
            }
        }
        return name;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve)
            throws ClassNotFoundException {

        // The class loaded may differ from the one requested.
        className = resolveComponent(className);

        // try the bundle loaders first
        Class<?> cls = findInBundles(className);
        if (cls != null) {
            return cls;
        }

        // Standard delegation asks the parent first. If the parent fails, the overridden findClass
        // runs, which tries the bundles again before asking the parent.
        return super.loadClass(className, resolve);
    }

    @Override
    protected Class<?> findClass(String name)
            throws ClassNotFoundException {
        Class<?> findCls = findInBundles(name);
        if (findCls == null) {
            if (BundleLogger.isEnabled()) {
                BundleLogger.log("DelegateClassLoader", "findClass: " + name + " cls: " + findCls + "   " + bundleLoaders.size(), false);
            }
            // fall back to the parent loader
            findCls = getParent().loadClass(name);
            if (findCls == null) {
                //not found
                throw new ClassNotFoundException("Can't find class by figi " + name);
            }
        }
        return findCls;
    }

    /**
     * Adds a bundle loader before the first loader of the same bundle, or at the end if there is none.
     */
    public void addBundleLoader(BundleClassLoader bundleLoader) {
        // Copy-on-write: the new list replaces the reference, so a findInBundles loop already
        // iterating the old list is undisturbed. Example: [A1, B1] plus A2 gives [A2, A1, B1], so
        // the newer loader of bundle A is searched first.
        List<BundleClassLoader> newBundleLoaders = new ArrayList<BundleClassLoader>(bundleLoaders);
        newBundleLoaders.add(indexOfBundle(newBundleLoaders, bundleLoader.getBundleName()), bundleLoader);
        bundleLoaders = (ArrayList<BundleClassLoader>) newBundleLoaders;
    }

    /**
     * index to add bundleLoader to the list.
     */
    private int indexOfBundle(List<BundleClassLoader> bundleLoaderList, String bundleName) {
        for (int i = 0; i < bundleLoaderList.size(); i++) {
            if (TextUtils.equals(bundleLoaderList.get(i).getBundleName(), bundleName)) {
                return i;
            }
        }
        return bundleLoaderList.size();
    }

}
