package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.integral.mode.IntegralTaskMode;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Once the main process is there, records the task run in the task table (a new row when the
 * task type has none yet), then lets the service go.
 */
public class UpdateTaskServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final IntegralTaskMode mode;

    public UpdateTaskServiceListener(IntegralManager owner, IntegralTaskMode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        IMainProcess main = (IMainProcess) service;
        owner.mMainAbilityService = main;
        owner.mBundleContext.unBindService(this);
        String taskId = String.valueOf(mode.getmTaskType());
        if (!main.updateIntegralTask(taskId, mode.getmTaskType(), 0, null, mode.getmTaskStatus(), mode.getmBeginTime(),
                mode.getmRecentTime(), mode.getmTaskTimes(), mode.getmUid(), null)) {
            main.addIntegralTask(taskId, mode.getmTaskType(), 0, null, mode.getmTaskStatus(), mode.getmBeginTime(),
                    mode.getmRecentTime(), mode.getmTaskTimes(), mode.getmUid(), null);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.mMainAbilityService = null;
    }
}
