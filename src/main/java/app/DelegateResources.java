/*
 * Resources over the AssetManager built by AssetPathInjector. getIdentifier, when asked for the
 * application's own package, first tries each entry of assetPaths as the package name before the
 * normal lookup. AssetPathInjector passes the registered bundle names as assetPaths, so each
 * bundle name is tried as a package.
 */
package app;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.LinkedHashSet;

/**
 * Resources that, for lookups in the host package, first try each registered bundle package.
 */
public class DelegateResources extends Resources {

    private String bundleName;

    private LinkedHashSet<String> assetPaths;
    private String packageName;
    public DelegateResources(String bundleName, LinkedHashSet<String> assetPaths,
                             AssetManager assets, DisplayMetrics metrics, Configuration configuration, String packageName) {
        super(assets, metrics, configuration);
        this.bundleName = bundleName;
        this.assetPaths = assetPaths;
        this.packageName = packageName;
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        int id = findIdentifierInBundle(name, defType, defPackage, assetPaths, packageName);


        if (id == 0) {
            id = super.getIdentifier(name, defType, defPackage);
        }

        return id;
    }

    /**
     * Returns 0 when the set is empty, either package name is empty or the requested package is
     * not the application's. Otherwise the first non-zero id in set order wins. Example: for
     * ("icon", "drawable", appPkg) with {b1, b2}, it tries b1, then b2; the caller then tries
     * appPkg.
     */
    private int findIdentifierInBundle(String name, String defType, String packageName,
                                       LinkedHashSet<String> assetPaths, String applicationPackageName) {
        if (assetPaths.isEmpty() || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(applicationPackageName)) {
            return 0;
        }

        if (!packageName.equals(applicationPackageName)) {
            return 0;
        }

        for (String assetPath : assetPaths) {
            int id = super.getIdentifier(name, defType, assetPath);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

}
