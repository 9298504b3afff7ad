/*
 * Shares the owner's mMainAbilityService field with the other integral listeners, which set it on
 * connect and clear it on disconnect.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Once the main process is there, hands the caller the task table's params, then lets the
 * service go.
 */
public class TaskParamsServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final IntegralManager.OnIntegralTaskConnect<String> callback;

    public TaskParamsServiceListener(IntegralManager owner, IntegralManager.OnIntegralTaskConnect<String> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.mMainAbilityService = (IMainProcess) service;
        // Unbinds before the query, but the reference stored just above is still used for the call
        // that follows.
        owner.mBundleContext.unBindService(this);
        // The first argument is fixed at 0, where TaskStatusServiceListener passes the task id.
        callback.onTaskConnect(0, owner.mMainAbilityService.getUserParams());
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        // Clears the shared reference so the owner stops using a disconnected service.
        owner.mMainAbilityService = null;
    }
}
