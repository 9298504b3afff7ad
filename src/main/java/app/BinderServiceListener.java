package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.ipc.BinderFucker;

/**
 * Hands BinderFucker the service once it is connected and wakes the call waiting for it.
 */
public class BinderServiceListener implements BundleServiceListener {

    private final BinderFucker owner;

    public BinderServiceListener(BinderFucker owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.mBinderObject = service;
        synchronized (owner) {
            owner.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mBinderObject = null;
    }
}
