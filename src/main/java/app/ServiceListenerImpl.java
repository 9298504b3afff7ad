/*
 * Listens for the system bundle's ability service. It passes the connected service to the
 * activator through a static setter and sets null there on disconnect.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.ISystemBundleAbility;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Keeps the system bundle's abilities while they are bound.
 */
public class ServiceListenerImpl implements BundleServiceListener {

    private final BundleActivatorImpl owner;

    public ServiceListenerImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // The cast throws ClassCastException if the connected service is not an
        // ISystemBundleAbility.
        BundleActivatorImpl.setSystemAbility(owner, (ISystemBundleAbility) service);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        BundleActivatorImpl.setSystemAbility(owner, null);
    }
}
