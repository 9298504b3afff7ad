package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's main-looper handler. Message 1 is sent 5 s after the start; stop drops it
 * while it is pending. Nothing in this build acts on it.
 */
public class AssistHandler extends Handler {

    private final BundleActivatorImpl owner;

    public AssistHandler(BundleActivatorImpl owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }
}
