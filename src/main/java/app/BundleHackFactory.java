package app;

/**
 * Makes the host's class loader and hack. A hack whose reflective hooks are missing on this
 * Android version is still made; what it could not find is reported.
 */
public class BundleHackFactory {

    public static ClassLoader createClassLoader(ClassLoader parent) {
        return new DelegateClassLoader(parent);
    }

    public static BundleHack createBundleHack() {
        ReflectionErrorCollector errors = new ReflectionErrorCollector("asset manager hooks");
        AssetManagerHook hooks = new AssetManagerHook(errors);
        if (hooks.getAddAssetPath() == null || hooks.getSharedLibraryHook() == null) {
            ErrorReporter.getInstance().report(errors);
        }
        return new BundleHack(hooks);
    }
}
