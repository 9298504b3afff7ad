/*
 * A ContextWrapper created with a null base that answers getResources and getAssets from the
 * Resources given to setResources. getAssets dereferences it, so setResources must be called
 * first. startActivity and bindService resolve the target class name, load it through the bundle
 * class loader, then pass the call on to the wrapped context.
 */
package app;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

/**
 * A ContextWrapper that supplies bundle resources and a bundle class loader.
 */
public class DelegateContextImpl extends ContextWrapper {

    private Resources bundleResources;
    private ClassLoader bundleClassLoader;

    public void setResources(Resources bundleResources) {
        this.bundleResources = bundleResources;
    }

    public void setClassLoader(ClassLoader bundleClassLoader) {
        this.bundleClassLoader = bundleClassLoader;
    }

    @Override
    public Resources getResources() {
        return bundleResources;
    }

    @Override
    public AssetManager getAssets() {
        return bundleResources.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        // Falls back to the wrapped context's loader until setClassLoader is given a non-null
        // loader.
        return (bundleClassLoader != null) ? bundleClassLoader : super.getClassLoader();
    }

    @Override
    public Resources.Theme getTheme() {
        synchronized (this) {
            return super.getTheme();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The name comes from the explicit component, or else from resolving the intent. A found
        // name requires bundleClassLoader to be set. If loadClass returns null the activity is not
        // started, but an empty name or a ClassNotFoundException still starts it.
        String componentName = null;
        if (intent.getComponent() != null) {
            componentName = intent.getComponent().getClassName();
        } else {
            ResolveInfo resolveInfo = this.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                componentName = resolveInfo.activityInfo.name;
            }
        }
        try {
            if (!TextUtils.isEmpty(componentName)) {
                Class<?> cls = bundleClassLoader.loadClass(componentName);
                if (cls != null) {
                    super.startActivity(intent);
                }
            } else {
                super.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            super.startActivity(intent);
        }
        Log.e("DelegateContextImpl", "startActivity : " + componentName);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        String componentName = null;
        if (service.getComponent() != null) {
            componentName = service.getComponent().getClassName();
        } else {
            ResolveInfo resolveInfo = getBaseContext().getPackageManager().resolveService(service, 0);
            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                componentName = resolveInfo.serviceInfo.name;
            }
        }

        try {
            // Both a successful load and a ClassNotFoundException end in super.bindService; only
            // the log line differs.
            if (!TextUtils.isEmpty(componentName) && bundleClassLoader.loadClass(componentName) != null) {
                if (BundleLogger.isEnabled()) {
                    BundleLogger.info("DelegateContextImpl", "componentName load succ: " + componentName);
                }
                return super.bindService(service, conn, flags);
            }
        } catch (ClassNotFoundException e) {
            if (BundleLogger.isEnabled()) {
                BundleLogger.info("DelegateContextImpl", "componentName load fail: " + e.getMessage());
            }
        }
        return super.bindService(service, conn, flags);
    }

    protected DelegateContextImpl() {
        super(null);
    }
}
