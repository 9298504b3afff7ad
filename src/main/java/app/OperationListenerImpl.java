package app;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Hears the results of the assist bundle's operations.
 */
public class OperationListenerImpl implements OperationResultListener {

    private final BundleActivatorImpl owner;

    public OperationListenerImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }
}
