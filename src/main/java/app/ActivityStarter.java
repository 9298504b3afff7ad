package app;

import android.content.Intent;

import com.iflytek.figi.reminder.BaseReminderActivity;

/**
 * Starts the waiting activity once its bundle runs, or tells the wait screen that it will not.
 */
public class ActivityStarter {

    private final BaseReminderActivity activity;
    private final Intent intent;

    public ActivityStarter(BaseReminderActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onResult(boolean started) {
        BaseReminderActivity.dispatchIntent(activity, started, intent);
    }
}
