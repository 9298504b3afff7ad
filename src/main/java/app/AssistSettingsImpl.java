package app;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's settings service, published as IAssistSettings.
 */
public class AssistSettingsImpl implements IAssistSettings {

    private final BundleActivatorImpl owner;

    public AssistSettingsImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }
}
