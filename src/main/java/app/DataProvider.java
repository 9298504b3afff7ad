package app;

import android.graphics.drawable.Drawable;

/**
 * The panel manager of the input view: takes the host's messages and shows them in the keyboard's
 * views.
 */
public interface DataProvider {
    void sendMessage(int what, Object obj);

    PopupView getPopupView();

    Drawable getPopupBackground();

    void setBackgroundAlpha(int alpha, boolean custom);

    FloatPanelController getFloatPanelController();
}
