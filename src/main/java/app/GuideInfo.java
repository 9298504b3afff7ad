/*
 * Answers size questions from the keyboard view handed in by setKeyboardView, and from the
 * service's display metrics. It also anchors guide popups to that view. Window and keyboard sizes
 * read 0 until a view is set and laid out. Display sizes come from resources, so they are
 * available before any view exists.
 */
package app;

import android.inputmethodservice.InputMethodService;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.input.view.display.impl.InputView;

/**
 * What guides read of the keyboard: its view, the sizes of its window and of the display. It also
 * shows their windows over the keyboard.
 */
public class GuideInfo implements GuideWindowHelper {

    private final InputMethodService service;
    private InputView keyboardView;

    public GuideInfo(InputMethodService service) {
        this.service = service;
    }

    public void setKeyboardView(InputView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public InputView getKeyboardView() {
        return keyboardView;
    }

    public int getWindowWidth() {
        View root = getWindowView();
        // The root view spans the keyboard's whole window, so this can be larger than the keyboard
        // view itself.
        return root == null ? 0 : root.getWidth();
    }

    public int getWindowHeight() {
        View root = getWindowView();
        return root == null ? 0 : root.getHeight();
    }

    public int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the soft keyboard, 0 before it is laid out.
     */
    public int getSoftHeight() {
        return keyboardView == null ? 0 : keyboardView.getHeight();
    }

    @Override
    public boolean showAtLocation(PopupWindow popupWindow, int gravity, int x, int y) {
        // A PopupWindow needs an attached window token. Returning false lets the caller retry
        // later instead of showing it against a detached view.
        if (keyboardView == null || keyboardView.getWindowToken() == null) {
            return false;
        }
        popupWindow.showAtLocation(keyboardView, gravity, x, y);
        return true;
    }

    private View getWindowView() {
        return keyboardView == null ? null : keyboardView.getRootView();
    }

    private DisplayMetrics getDisplayMetrics() {
        // Read on each call, so a rotation is reflected once the resources update.
        return service.getResources().getDisplayMetrics();
    }
}
