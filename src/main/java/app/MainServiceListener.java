/*
 * Tracks the main-process service for IntegralManager by writing the published service straight
 * into its mMainAbilityService field.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Keeps the points client's main-process service while it is published.
 */
public class MainServiceListener implements BundleServiceListener {

    final IntegralManager owner;

    public MainServiceListener(IntegralManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // The cast requires the service to implement IMainProcess; any other object throws
        // ClassCastException.
        owner.mMainAbilityService = (IMainProcess) service;
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        // Cleared so the manager stops holding a service that has disconnected.
        owner.mMainAbilityService = null;
    }
}
