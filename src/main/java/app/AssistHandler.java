package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's main-looper handler. Message 1, sent 5 s after the start, stores the app
 * version the bundle has started with.
 */
public class AssistHandler extends Handler {

    private final BundleActivatorImpl owner;

    public AssistHandler(BundleActivatorImpl owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ConfigStore configStore = BundleActivatorImpl.getConfigStore(owner);
            if (configStore != null) {
                configStore.setAndSaveConfigValue("last_start_version", configStore.getVersionCode());
            }
        }
    }
}
