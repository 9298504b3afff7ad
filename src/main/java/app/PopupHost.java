package app;

import android.widget.PopupWindow;

/**
 * Shows popups over the keyboard, offset from its top left.
 */
public interface PopupHost {
    void showPopup(PopupWindow window, int x, int y);
}
