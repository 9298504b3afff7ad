package app;

import android.content.Intent;

/**
 * An activity start waiting on the plug-in wait screen.
 */
public class WaitTask {

    public final String activityName;
    public final Intent originIntent;
    public ReminderCallback callback;

    public WaitTask(String activityName, Intent originIntent) {
        this.activityName = activityName;
        this.originIntent = originIntent;
    }
}
