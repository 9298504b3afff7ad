package app;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallResult;

/**
 * Hands the start of a waiting activity's bundle to its starter, unless cancelled first.
 */
public class ReminderCallback implements BundleInstallCallback {

    private final ActivityStarter starter;
    private volatile boolean cancelled;

    public ReminderCallback(ActivityStarter starter) {
        this.starter = starter;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onFinish(InstallResult installResult) {
        if (!cancelled) {
            starter.onResult(installResult.isSuccess());
        }
    }
}
