package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.figi.osgi.Bundle;

/**
 * What the plug-in wait screen and the runtime log ask of the host.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public LogSink getLogSink() {
        return ErrorReporter.getInstance();
    }

    public ReminderViewHandler getReminderViewHandler() {
        return HostSettings.installReminder;
    }

    public String getProcessName() {
        return FigiFacade.getProcessName();
    }

    /**
     * Null when no bundle holds the activity.
     */
    public ActivityStatus getActivityStatus(String activityName) {
        if (FigiFacade.queryBundleInfo(1, activityName) == null) {
            return null;
        }
        Bundle bundle = FigiFacade.getBundle(1, activityName);
        return new ActivityStatus(bundle != null && bundle.isActive());
    }

    /**
     * Starts the bundle of the activity and tells the callback; with async, after the current
     * message on the main thread.
     */
    public void launchActivity(final String activityName, final ReminderCallback callback, boolean async) {
        Runnable launch = new Runnable() {
            @Override
            public void run() {
                FigiFacade.installBundle(1, activityName, callback);
            }
        };
        if (async) {
            new Handler(Looper.getMainLooper()).post(launch);
        } else {
            launch.run();
        }
    }
}
