package app;

import android.content.Context;

import com.iflytek.depend.common.assist.log.BizLogger;

/**
 * Links the assist bundle's config and URL stores with its business logger once that exists.
 */
public class ServiceWiring {

    private final ConfigStore mConfigStore;
    private final UrlAddressStore mUrlAddressStore;
    private BizLogger mBizLogger;

    public ServiceWiring(Context context, ConfigStore configStore, UrlAddressStore urlAddressStore) {
        mConfigStore = configStore;
        mUrlAddressStore = urlAddressStore;
    }

    public void setBizLogger(BizLogger bizLogger) {
        mBizLogger = bizLogger;
    }
}
