package app;

import android.app.Activity;
import android.view.View;

/**
 * The view of the plug-in wait screen.
 */
public interface ReminderViewHandler {
    View createView(Activity activity);

    void show(Activity activity, View view);

    /**
     * Told that a bundle could not be started; true lets the wait screen close.
     */
    boolean canFinish(Activity activity, View view);
}
