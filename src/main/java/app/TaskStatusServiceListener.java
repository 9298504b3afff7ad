package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Once the main process is there, hands the caller the status of one task type (the type goes as
 * requestFrom), then lets the service go.
 */
public class TaskStatusServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final int taskId;
    final IntegralManager.OnIntegralTaskConnect<Integer> callback;

    public TaskStatusServiceListener(IntegralManager owner, int taskId, IntegralManager.OnIntegralTaskConnect<Integer> callback) {
        this.owner = owner;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.mMainAbilityService = (IMainProcess) service;
        owner.mBundleContext.unBindService(this);
        callback.onTaskConnect(taskId, owner.mMainAbilityService.getTaskStatus(taskId));
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mMainAbilityService = null;
    }
}
