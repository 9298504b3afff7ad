package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;

/**
 * The assist bundle's bundle update service, published as BundleUpdateManager. The update
 * manager itself (app.BundleUpdateManagerImpl, observable) is created with it and is what
 * getManager() gives.
 */
public class BundleUpdateHelper implements BundleUpdateManager {

    private final Context mContext;
    private final BundleContext mBundleContext;
    private AssistManager mAssistManager;
    private BundleUpdateManager mManager;

    public BundleUpdateHelper(Context context, BundleContext bundleContext) {
        mContext = context;
        mBundleContext = bundleContext;
        mManager = new BundleUpdateManagerImpl(context, bundleContext, new BundleUpdateConfig());
    }

    public void setAssistManager(AssistManager assistManager) {
        mAssistManager = assistManager;
    }

    public BundleUpdateManager getManager() {
        return mManager;
    }

    public void unregister() {
        mAssistManager = null;
        ((BundleUpdateManagerImpl) mManager).destroy();
    }
}
