package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.wizard.WizardActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The wizard's link to the assist service: once it connects, the op logs pooled so far and the
 * notification-click log are sent, the reminder is taken down while the wizard shows, and the
 * input method state is read again.
 */
public class WizardAssistServiceListener implements BundleServiceListener {
    private final WizardActivity activity;

    public WizardAssistServiceListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        WizardActivity.setAssistService(activity, (AssistProcessService) service);
        ArrayList pool = WizardActivity.getLogPool(activity);
        if (pool != null) {
            for (Object log : pool) {
                LogAgent.collectOpLog((Map<String, String>) log, "oplog_rt");
            }
            pool.clear();
        }
        WizardActivity.runCollectNoticeOpLog(activity);
        if (WizardActivity.isActivityResumed(activity)) {
            WizardActivity.runCancelNotification(activity);
        }
        WizardActivity.runRefreshImeState(activity);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        WizardActivity.setAssistService(activity, null);
    }
}
