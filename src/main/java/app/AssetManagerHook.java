package app;

import android.content.res.AssetManager;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Method;

/**
 * The hidden AssetManager methods the host needs, looked up once. Each Android version has some of
 * the shared-library adders; the first one found is used. Lookups that fail are collected.
 */
public class AssetManagerHook {

    /**
     * Null when the lookup failed; BundleHackFactory checks this getter before the hooks are used.
     */
    private final Method addAssetPath;
    private final SharedLibraryHook primary;
    private final SharedLibraryHook secondary;
    private final SharedLibraryHook tertiary;

    /**
     * Package-private. Each of the four lookups runs even if an earlier one failed, so every
     * missing method ends up in errors.
     */
    AssetManagerHook(ReflectionErrorCollector errors) {
        addAssetPath = find(errors, "addAssetPath", String.class);
        primary = hook(find(errors, "addAssetPathAsSharedLibrary", String.class));
        secondary = hook(find(errors, "addAssetPathInternal", String.class, boolean.class, boolean.class));
        // Same name as the secondary lookup but with one boolean instead of two, so both overloads
        // are tried separately.
        tertiary = hook(find(errors, "addAssetPathInternal", String.class, boolean.class));
    }

    /**
     * getDeclaredMethod finds only methods declared on AssetManager itself, and setAccessible
     * allows non-public ones to be invoked. Any exception, such as NoSuchMethodException, is
     * recorded and null is returned.
     */
    private static Method find(ReflectionErrorCollector errors, String name, Class<?>... params) {
        try {
            Method method = AssetManager.class.getDeclaredMethod(name, params);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            ReflectionLookupError error = new ReflectionLookupError(e);
            error.setTargetClass(AssetManager.class);
            error.setMemberName(name);
            // For example, a String-and-boolean lookup gives addAssetPathInternal[class
            // java.lang.String, boolean].
            error.setSignature(name + java.util.Arrays.toString(params));
            errors.addError(error);
            return null;
        }
    }

    private static SharedLibraryHook hook(Method method) {
        return method != null ? new SharedLibraryHook(method) : null;
    }

    public Method getAddAssetPath() {
        return addAssetPath;
    }

    public SharedLibraryHook primaryHook() {
        return primary;
    }

    public SharedLibraryHook secondaryHook() {
        return secondary;
    }

    public SharedLibraryHook tertiaryHook() {
        return tertiary;
    }

    /**
     * Precedence is primary, then secondary, then tertiary; the result is null only when all three
     * lookups failed.
     */
    public SharedLibraryHook getSharedLibraryHook() {
        return primary != null ? primary : secondary != null ? secondary : tertiary;
    }

    /**
     * Returns this object, so findLibrary is reached through the same instance.
     */
    public AssetManagerHook getLibraryFinder() {
        return this;
    }

    /**
     * The path of a native library as the host's own loader finds it, or null.
     */
    public Object findLibrary(ClassLoader hostLoader, String name) {
        // Any loader other than a BaseDexClassLoader gives null, and findLibrary itself returns
        // null when the library is not on the loader's paths.
        return hostLoader instanceof BaseDexClassLoader ? ((BaseDexClassLoader) hostLoader).findLibrary(name) : null;
    }
}
