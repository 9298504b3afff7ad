package app;

import android.widget.PopupWindow;

public class PopupWindowUtils {

    /**
     * Sets the window layout type (a WindowManager.LayoutParams TYPE_ value) of the popup.
     */
    public static void setWindowType(PopupWindow popupWindow, int type) {
        popupWindow.setWindowLayoutType(type);
    }
}
