/*
 * Base for guides shown in a popup window. handleShowGuide asks the subclass for a content view,
 * wraps it in a new GuidePopupWindow that reports its dismissal through a DismissListener, lets
 * the subclass configure the window, and then lets the subclass show it. The content view and
 * window stay in fields that subclass code reads later. Dismissal either goes through the guide
 * manager, keyed by getGuideType, or closes the window directly. handleDismissGuide closes the
 * window and forgets it.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.window.GuidePopupWindow;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator;

public abstract class AbstractPopupGuide implements IGuideViewCreator {
    protected View contentView;
    protected IGuideManager guideManager;
    private PopupWindow.OnDismissListener dismissListener;
    protected Context context;
    protected LayoutInflater layoutInflater;
    private PopupWindow popupWindow;

    public AbstractPopupGuide(IGuideManager guideManager) {
        // One listener is created per guide and attached to every window this guide creates, so
        // each dismissal reaches guideManager and onGuideDismissed.
        dismissListener = new DismissListener(this);
        this.guideManager = guideManager;
        // The manager is dereferenced here, so it must not be null at construction.
        context = guideManager.getContext();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 获取PopupWindow，方便子类中使用
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    protected abstract View buildContentView();

    protected abstract void setupPopupWindow(PopupWindow popupWindow);

    protected abstract boolean showPopupWindow(IGuideManager guideManager, PopupWindow popupWindow,
                                               Bundle extras);


    @Override
    public final boolean handleShowGuide(IGuideManager guideManager, Bundle extras) {
        boolean handled = false;
        // A null view means the subclass declines to show, so no window is created and false is
        // returned.
        contentView = buildContentView();
        if (contentView == null) {
            return handled;
        }
        if (Logging.isDebugLogging()) {
            Logging.i("AbsPopupWindowViewCreator", "handleShowGuide, type = " + getGuideType());
        }
        // A fresh window is made on each call and replaces the field. Content is set before the
        // subclass setup, and setup runs before show, so the show routine sees the final size and
        // flags.
        popupWindow = createPopupWindow();
        popupWindow.setContentView(contentView);
        setupPopupWindow(popupWindow);
        handled = showPopupWindow(guideManager, popupWindow, extras);

        return handled;
    }

    private PopupWindow createPopupWindow() {
        GuidePopupWindow guidePopupWindow = new GuidePopupWindow(context, true);
        guidePopupWindow.setExtraDismissListener(dismissListener);
        return guidePopupWindow;
    }

    protected void dismiss() {
        // Dismissal goes through the manager when there is one. The window is closed directly only
        // without a manager.
        if (guideManager != null) {
            guideManager.dismiss(getGuideType());
        } else if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void handleDismissGuide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Nulling the field makes a repeated call a no-op and makes getPopupWindow return null
        // after dismissal.
        popupWindow = null;
    }

    /**
     * Hook called by DismissListener after each window dismissal. It does nothing by default.
     */
    public void onGuideDismissed() {

    }
}
