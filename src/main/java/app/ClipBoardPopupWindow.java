/*
 * Builds a full-width popup window whose content is the clipboard view made by the ViewFactory.
 * The view's callback holds this object and the services it may call. dismissPopup releases that
 * view before it closes the window.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class ClipBoardPopupWindow {

    protected PopupWindow popupWindow;
    protected View contentView;

    public ClipBoardPopupWindow(Context context, EditorHolder imeService, ImeDismisser imeDismisser, SizeProvider sizeProvider,
                                CandidateProvider candidateProvider, IImeShow iImeShow, ViewFactory viewFactory) {
        contentView = viewFactory.getClipBoardView(new ClipBoardViewCallBackImpl(this, imeService, imeDismisser, sizeProvider, iImeShow, context));
        popupWindow = new FixedPopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(sizeProvider.getDisplayHeight());
        // The popup does not need the soft input and is closed by outside touches. Clipping is
        // off, so it may extend past the screen edges, and it opens with no animation.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88888888));
        // Window attributes are adapted to the package of the app currently being edited.
        WindowUtils.adaptWindowAttribute(popupWindow, PackageUtils.getAppPackageName(imeService.getEditorInfo()));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismissPopup() {
        // Only a ClipBoardView is released; any other content view is simply dismissed with the
        // window.
        if (null != contentView && contentView instanceof ClipBoardView) {
            ((ClipBoardView) contentView).release();
        }
        popupWindow.dismiss();
    }

}
