package app;

import com.iflytek.depend.assist.services.IAssistProxy;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's proxy service, published as IAssistProxy.
 */
public class AssistProxyImpl implements IAssistProxy {

    private final BundleActivatorImpl owner;

    public AssistProxyImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }
}
