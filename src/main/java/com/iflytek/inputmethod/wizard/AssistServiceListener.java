package com.iflytek.inputmethod.wizard;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * The wizard's link to the assist service: once it connects, the op logs pooled so far are sent,
 * with the notice click log when the wizard came from the reminder, the operation content is
 * requested while the keyboard is not enabled, and the reminder is taken down if the wizard is in
 * front.
 */
class AssistServiceListener implements BundleServiceListener {

    private final WizardActivity activity;

    AssistServiceListener(WizardActivity activity) {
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
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("from_click_notification", false)) {
            WizardActivity.runCollectNoticeOpLog(activity);
        }
        WizardActivity.runRefreshImeState(activity);
        if (WizardActivity.isActivityResumed(activity)) {
            WizardActivity.runCancelNotification(activity);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        WizardActivity.setAssistService(activity, null);
    }
}
