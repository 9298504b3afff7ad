package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;

/**
 * The assist bundle's bundle update service, published as BundleUpdateManager. The update
 * manager itself (app.BundleUpdateManagerImpl) is not yet in the build: getManager() stays null
 * until it is created here.
 */
public class BundleUpdateHelper implements BundleUpdateManager {

    private final Context mContext;
    private final BundleContext mBundleContext;
    private AssistManager mAssistManager;
    private BundleUpdateManager mManager;

    public BundleUpdateHelper(Context context, BundleContext bundleContext) {
        mContext = context;
        mBundleContext = bundleContext;
    }

    public void setAssistManager(AssistManager assistManager) {
        mAssistManager = assistManager;
    }

    public BundleUpdateManager getManager() {
        return mManager;
    }

    public void unregister() {
        mAssistManager = null;
    }
}
