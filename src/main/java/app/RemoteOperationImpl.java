/*
 * Serves the assist bundle's remote operations. It keeps lists of operation-result listener
 * binders and privacy-policy click listeners, each listener appearing at most once, and hands the
 * assist callback to the owning activator. Registering and unregistering are synchronized on this
 * object, and both lists are touched only inside those methods.
 */
package app;

import android.os.IBinder;
import com.iflytek.depend.common.assist.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;
import java.util.ArrayList;
import java.util.List;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's operation service: keeps the keyboard's result listeners and callback.
 */
public class RemoteOperationImpl implements IRemoteOperationManager {

    private final BundleActivatorImpl owner;

    public RemoteOperationImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    private final List<IBinder> resultListeners = new ArrayList<>();
    private final List<PrivacyPolicyListener> privacyListeners = new ArrayList<>();

    @Override
    public synchronized void registerOperationResultListener(IBinder listener) {
        // Null and an already registered binder are ignored, so each binder is held once; removing
        // one that was never registered does nothing.
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    @Override
    public synchronized void unregisterOperationResultListener(IBinder listener) {
        resultListeners.remove(listener);
    }

    @Override
    public void setAssistCallback(IAssistCallback callback) {
        // The callback is stored through the activator's static setter with the owner passed in,
        // not kept in this object.
        BundleActivatorImpl.setAssistCallback(owner, callback);
    }

    @Override
    public void onPrivacyClick(int where, int click) {
    }

    @Override
    public synchronized void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) {
        // The same rules as the result listeners apply: null and duplicates are ignored.
        if (listener != null && !privacyListeners.contains(listener)) {
            privacyListeners.add(listener);
        }
    }

    @Override
    public synchronized void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) {
        privacyListeners.remove(listener);
    }

    /**
     * Notices come from the notice server, which this build does not reach.
     */
    @Override
    public void getNotifyCompulsively() {
    }
}
