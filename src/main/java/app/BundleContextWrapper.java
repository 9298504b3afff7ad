/*
 * Gives a bundle a Context whose resources, assets, application and layout inflater come from the
 * bundle rather than the base context, while activity starts go through ActivityOrServiceHook and
 * service starts can be vetoed by a per-package Interceptor. Resources and the application fall
 * back to the base context when the bundle supplies none. Several other overrides only forward to
 * the superclass.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.Interceptor;
import com.iflytek.figi.osgi.Bundle;
import com.iflytek.figi.services.ActivityOrServiceHook;

public class BundleContextWrapper extends ContextThemeWrapper {

    private final int themeId = 1058;
    /**
     * Evaluates to the runtime class's simple name followed by 1058, for example
     * "BundleContextWrapper1058".
     */
    private final String logTag = getClass().getSimpleName() + themeId;
    private final ClassLoader classLoader;
    private final Resources resources;
    private final Bundle bundle;

    /**
     * Created lazily on the first inflater request and reused afterwards.
     */
    private LayoutInflater inflater;

    public BundleContextWrapper(Context base, int themeResId, ClassLoader classLoader, Resources resources, Bundle bundle) {
        super(base, themeResId);
        this.classLoader = classLoader;
        this.resources = resources;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Cloning binds the inflater to this wrapper, so inflated views get this wrapper's
                // resources and theme, and the factory is built from the bundle's class loader.
                LayoutInflater inflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
                LayoutInflaterUtils.setFactory(inflater, new ClassLoaderInflaterFactory(classLoader));
                this.inflater = inflater;
            }
            return inflater;
        }

        return super.getSystemService(name);
    }

    @Override
    public ClassLoader getClassLoader() {
        return super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return resources != null ? resources.getAssets() : super.getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        // Calls to super.getTheme are serialized on this wrapper's monitor.
        synchronized (this) {
            return super.getTheme();
        }
    }

    @Override
    public Context getApplicationContext() {
        return bundle.getApplication() != null ? bundle.getApplication() : super.getApplicationContext();
    }

    @Override
    public void startActivity(Intent intent, @Nullable android.os.Bundle options) {
        // Request code -1 marks a plain start; the hook receives a StartCallback, whose method
        // calls the superclass startActivity.
        ActivityOrServiceHook.startActivityInternal(logTag, this, intent, -1, options, new StartCallback(), null);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    @Override
    public ComponentName startService(Intent intent) {
        String packageName = bundle.getPackageName();
        // Reads HostSettings.interceptors, which FigiFacade.init fills, keyed by the bundle's
        // package name; with no interceptor for the package the start is never blocked.
        Interceptor interceptor =  HostSettings.interceptors.get(packageName);
        boolean blocked = interceptor != null && interceptor.startService(packageName, intent);
        if (!blocked) {
            return super.startService(intent);
        } else {
            if (Logging.isDebugLogging()) {
                Logging.i(logTag, "block service : " + intent);
            }
        }
        return null;
    }

    @Override
    public boolean stopService(Intent service) {
        return super.stopService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public String getPackageCodePath() {
        return super.getPackageCodePath();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return super.getApplicationInfo();
    }

    class StartCallback implements ActivityOrServiceHook.StartActivityCallBack {
        private StartCallback() {}

        @Override
        public void startActivityForResult(Intent intent, int requestCode, @Nullable android.os.Bundle options) {
            // Calling the superclass directly bypasses this wrapper's startActivity override,
            // which would otherwise route the intent back into the hook.
            BundleContextWrapper.super.startActivity(intent, options);
        }
    }

}
