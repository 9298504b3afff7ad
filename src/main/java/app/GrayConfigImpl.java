package app;

import com.iflytek.depend.assist.services.IGrayConfigManager;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Gray (staged) client config from the assist bundle's config store: tells the callback that the
 * request starts and finishes, and answers whether the key is switched on.
 */
public class GrayConfigImpl implements IGrayConfigManager {

    private final BundleActivatorImpl owner;

    public GrayConfigImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean getGrayConfig(GetConfigCallBack callBack, String key, boolean updateCache) {
        ConfigStore configStore = BundleActivatorImpl.getConfigStore(owner);
        if (configStore == null) {
            return false;
        }
        if (callBack != null) {
            callBack.onRequestStart();
        }
        boolean on = configStore.getConfigValue(key) == 1;
        if (callBack != null) {
            callBack.onRequestFinish();
        }
        return on;
    }
}
