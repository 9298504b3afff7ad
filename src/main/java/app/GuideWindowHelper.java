package app;

import android.widget.PopupWindow;

/**
 * Shows a guide's window over the keyboard's window.
 */
public interface GuideWindowHelper {

    /**
     * @return false when the keyboard has no window to show it over
     */
    boolean showAtLocation(PopupWindow popupWindow, int gravity, int x, int y);
}
