package app;

import android.view.View;

/**
 * Returning true marks every long press on the tip text as handled.
 */
class SwitchIconLongClickListener implements View.OnLongClickListener {
    final SwitchIconGuide guide;

    SwitchIconLongClickListener(SwitchIconGuide guide) {
        this.guide = guide;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
