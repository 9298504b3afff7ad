package app;

import android.content.res.AssetManager;

import java.lang.reflect.Method;

/**
 * One hidden AssetManager method that adds an asset path as a shared library (its package id
 * assigned at run time), as WebView's paths need.
 */
public class SharedLibraryHook {

    private final Method method;

    SharedLibraryHook(Method method) {
        this.method = method;
    }

    /**
     * @return the cookie of the added path, 0 when it was not added
     */
    public Object addAssetPath(AssetManager assets, String path) throws Exception {
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 3) {
            return method.invoke(assets, path, false, true);
        }
        return params.length == 2 ? method.invoke(assets, path, true) : method.invoke(assets, path);
    }
}
