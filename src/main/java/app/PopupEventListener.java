package app;

import android.view.ViewGroup;

/**
 * A popup over the keyboard: told its anchor, shown by type.
 */
public interface PopupEventListener {
    void onEvent(int type, Object param);

    void setAnchorView(ViewGroup parent);

    void onVisibility(boolean visible);

    void onShow(int type);
}
