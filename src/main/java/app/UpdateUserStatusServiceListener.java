/*
 * Captures an IntegralUserStatusMode and an int at construction and forwards them in one
 * updateUserStatus call once connected. Like the other integral listeners, it stores the service
 * on the owner, unbinds before making the call, and clears the owner's reference on disconnect.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.integral.mode.IntegralUserStatusMode;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Once the main process is there, stores the user's points status (enableValue goes along as the
 * update type), then lets the service go.
 */
public class UpdateUserStatusServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final IntegralUserStatusMode mode;
    final int enableValue;

    public UpdateUserStatusServiceListener(IntegralManager owner, IntegralUserStatusMode mode, int enableValue) {
        this.owner = owner;
        this.mode = mode;
        this.enableValue = enableValue;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.mMainAbilityService = (IMainProcess) service;
        // The service reference stored just above stays usable for the call below even though the
        // binding is released here.
        owner.mBundleContext.unBindService(this);
        // Argument order: enableValue, then the mode's uid, integral, sign status, sign date,
        // request-integral status and request-integral date, each read from mode at connect time
        // rather than at construction.
        owner.mMainAbilityService.updateUserStatus(enableValue, mode.getmUid(), mode.getmIntegral(), mode.getmSignStatus(),
                mode.getmSignDate(), mode.getmRequestIntegralStatus(), mode.getmRequestIntegralDate());
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mMainAbilityService = null;
    }
}
