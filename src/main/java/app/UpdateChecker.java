package app;

import com.iflytek.depend.common.assist.log.BizLogger;

/**
 * The assist bundle's app update check; its request goes through the operation service.
 */
public class UpdateChecker {

    private final boolean mManual;

    public UpdateChecker(OperationResultListener listener, ConfigStore configStore, UrlAddressStore urlAddressStore,
            BizLogger bizLogger, boolean manual) {
        mManual = manual;
    }
}
