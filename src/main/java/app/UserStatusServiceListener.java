/*
 * Turns a bundle-service connection into an integral callback. When the main-process service
 * connects, it is stored on the owning IntegralManager and the binding is released straight away.
 * The user-status map for the current assist user id is then copied key by key into an
 * IntegralUserStatusMode, which is passed to onTaskConnect. A null map is reported through
 * onTaskError, naming the module, instead. Disconnection clears the owner's service reference.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.integral.mode.IntegralUserStatusMode;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import java.util.Map;

/**
 * Once the main process is there, reads the logged-in user's points status and hands it to the
 * caller (an error when the user has none), then lets the service go.
 */
public class UserStatusServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final IntegralManager.OnIntegralTaskConnect<IntegralUserStatusMode> callback;
    final String moduleName;

    public UserStatusServiceListener(IntegralManager owner, IntegralManager.OnIntegralTaskConnect<IntegralUserStatusMode> callback, String moduleName) {
        this.owner = owner;
        this.callback = callback;
        this.moduleName = moduleName;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // The status read below goes through this owner field rather than the local parameter, so
        // it has to be set first.
        owner.mMainAbilityService = (IMainProcess) service;
        owner.mBundleContext.unBindService(this);
        Map map = owner.mMainAbilityService.getUserStatusMap(AssistSettings.getUserId());
        if (map == null) {
            callback.onTaskError(0, "no status for " + moduleName, null);
            return;
        }
        IntegralUserStatusMode mode = new IntegralUserStatusMode();
        mode.setmUid((String) map.get("user_id"));
        mode.setmIntegral((String) map.get("integral"));
        // Each value is cast to the type its setter takes. A stored value of another type throws
        // ClassCastException here, before either callback fires.
        mode.setmSignStatus((Integer) map.get("sign_status"));
        mode.setmSignDate((String) map.get("sign_date"));
        mode.setmRequestIntegralStatus((Integer) map.get("request_integral_status"));
        mode.setmRequestIntegralDate((String) map.get("request_integral_date"));
        // A successful read reports code 0, the same code the error path passes.
        callback.onTaskConnect(0, mode);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mMainAbilityService = null;
    }
}
