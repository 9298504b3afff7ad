/*
 * Stores the published assist-process service in the points manager's mAssistService field on
 * connect, and clears it on disconnect. Readers of that field see null while the service is gone.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Keeps the points client's assist-process service while it is published.
 */
public class IntegralAssistServiceListener implements BundleServiceListener {

    final IntegralManager owner;

    public IntegralAssistServiceListener(IntegralManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // If the published object is not an AssistProcessService, this cast throws
        // ClassCastException.
        owner.mAssistService = (AssistProcessService) service;
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mAssistService = null;
    }
}
