/*
 * Loads classes and native libraries for one bundle. Classes come from its DexFile, and if that
 * finds nothing, from the parent loader given by setParentLoader. Native libraries are searched in
 * the bundle's library directory, then the ReLinker directory, then the plugin directory, then the
 * hook's library finder. The superclass parent is Object's loader, so standard loadClass asks that
 * loader before calling findClass. setParentLoader and setBundleHook must be called before the
 * fallbacks are reached.
 */
package app;

import android.content.Context;

import com.iflytek.figi.services.ReLinker;

import dalvik.system.DexFile;

import java.io.File;

/**
 * Loads classes and native libraries of a bundle.
 */
public class BundleClassLoader extends ClassLoader {

    private static final String TAG = "BundleClassLoader";

    private final String bundleName;
    private final DexFile dexFile;
    private final String bundleVersion;

    private ClassLoader hostLoader;
    private ClassLoader parentLoader;

    private Context context;

    private AssetManagerHook hook;

    private String libraryDir;

    private final Context hostContext;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BundleClassLoader(Context hostContext, String bundleName, ClassLoader hostLoader, DexFile dexFile, String libraryDir,
                             String bundleVersion) {
        super(Object.class.getClassLoader());

        this.hostContext = hostContext;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.dexFile = dexFile;
        this.libraryDir = libraryDir;

        this.hostLoader = hostLoader;
    }

    public String getBundleName() {
        return bundleName;
    }

    @Override
    public Class<?> findClass(String name) {
        Class<?> cls = null;

        // A NullPointerException from the DexFile lookup is swallowed and treated as not found.
        if (dexFile != null) {
            try {
                cls = dexFile.loadClass(name, this);
            } catch (NullPointerException e) {
            }
        }

        // Parent failures are swallowed, so findClass returns null instead of throwing.
        // DelegateClassLoader relies on that null to move on to the next bundle loader.
        if (cls == null) {
            try {
                cls = parentLoader.loadClass(name);

                if (cls != null) {
                    return cls;
                }
            } catch (Exception e) {
            }
        }

        return cls;
    }

    @Override
    public String findLibrary(String name) {
        if (BundleLogger.isEnabled()) {
            BundleLogger.debug(TAG, "findLibrary: " + name);
        }
        // Turns a short name into the platform file name, for example "foo" into "libfoo.so".
        String newName = System.mapLibraryName(name);
        String path = null;
        File soFile = new File(libraryDir, newName);
        if (soFile != null && soFile.exists()) {
            path = soFile.getAbsolutePath();
        } else {
            String relinkerSoPath = ReLinker.getRelinkerSoPath(hostContext);
            if (relinkerSoPath != null) {
                if (!relinkerSoPath.endsWith(File.separator)) { // 可能原先没有拼接
                    relinkerSoPath += File.separator;
                }
                File relinkerFile = new File(relinkerSoPath + newName);
                if (relinkerFile.exists() && relinkerFile.isFile()) {
                    if (BundleLogger.isEnabled()) {
                        BundleLogger.info(TAG, "findLibrary use relinker path: " + relinkerFile.getAbsolutePath());
                    }
                    // A hit in the ReLinker directory returns at once. The other branches only set
                    // path.
                    return relinkerFile.getAbsolutePath();
                }
            }
            File pluginLibDir = PluginDirectory.getPluginDirectory(hostContext);
            File pluginSoFile = new File(pluginLibDir, newName);
            if (pluginSoFile.exists() && pluginSoFile.isFile()) {
                path = pluginSoFile.getAbsolutePath();
            } else {
                try {
                    // The hook's finder receives the host loader and the unmapped name. Any
                    // exception leaves path null.
                    path = (String) hook.getLibraryFinder().findLibrary(hostLoader, name);
                } catch (Exception e) {
                }
            }
        }
        return path;
    }

    public void setBundleHook(AssetManagerHook hook) {
        this.hook = hook;
    }

    public void setParentLoader(ClassLoader parentLoader) {
        this.parentLoader = parentLoader;
    }

    /**
     * Unknown packages get a placeholder definition, so a non-empty name never yields null.
     * Synchronizing keeps the lookup and definePackage together, since definePackage rejects a
     * name that is already defined.
     */
    @Override
    protected synchronized Package getPackage(String name) {
        if (name != null && !name.isEmpty()) {
            Package pack = super.getPackage(name);

            if (pack == null) {
                pack = definePackage(name, "Unknown", "0.0", "Unknown",
                        "Unknown", "0.0", "Unknown", null);
            }

            return pack;
        }

        return null;
    }
}
