/*
 * Deferred placement for CustomCandidateGuide. When run, it shows the popup anchored bottom-left
 * at the given x, and at the captured keyboard y plus the guide's window height.
 */
package app;

import android.view.Gravity;
import android.widget.PopupWindow;

class PositionRunnable implements Runnable {
    final CustomCandidateGuide owner;
    final GuideWindowHelper locator;
    final PopupWindow popupWindow;
    final int offsetX;
    final int[] location;

    PositionRunnable(CustomCandidateGuide owner, GuideWindowHelper locator, PopupWindow popupWindow, int offsetX, int[] location) {
        this.owner = owner;
        this.locator = locator;
        this.popupWindow = popupWindow;
        this.offsetX = offsetX;
        this.location = location;
    }

    @Override
    public void run() {
        // The window height is read when this runs, not when it was posted. For example, a
        // keyboard y of 600 and a window height of 1000 give a y offset of 1600.
        locator
                .showAtLocation(popupWindow, Gravity.BOTTOM | Gravity.LEFT,
                        offsetX,
                        location[1] + owner.inputContext.getWindowHeight());
    }
}
