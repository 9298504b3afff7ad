/*
 * Builds a vertical, centred layout whose first child is a progress spinner and whose second is a
 * text, and shows it by making it visible. canFinish relies on that child order: it hides child 0
 * and sets child 1 to the failure text. Returning false from canFinish keeps the activity up.
 */
package app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.figi.InstallReminder;
import com.iflytek.inputmethod.R;

/**
 * A spinner and "loading"; when the bundle cannot be started, the spinner goes, the text says so
 * and the screen stays until the user leaves it.
 */
public class DefaultInstallReminder implements InstallReminder {

    @Override
    public View createView(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.figi_reminder_loading);
        // Added second, so it sits at index 1, where canFinish looks for it.
        layout.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void show(Activity activity, View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean canFinish(Activity activity, View view) {
        ViewGroup layout = (ViewGroup) view;
        // The view passed in must be the layout that createView returned; any other view would
        // fail the casts.
        layout.getChildAt(0).setVisibility(View.GONE);
        ((TextView) layout.getChildAt(1)).setText(R.string.figi_reminder_failed);
        return false;
    }
}
