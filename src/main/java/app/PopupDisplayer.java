/*
 * Shows a non-focusable popup next to the view given to setAnchorView. bind must supply the size
 * provider before show. show creates the popup once, shrinks it to 1x1, and finds the anchor's
 * window location using the provider's offset. It then asks the PopupHost to display the popup
 * there. onRequest triggers show, and PopupFinishListener later fills suggestionGrid while the
 * popup is showing.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

public class PopupDisplayer implements PopupEventListener {

    /**
     * Static buffer reused by every location lookup; x lands in [0] and y in [1].
     */
    private static int[] location = new int[2];
    private Context context;
    private SizeProvider layoutInfo;
    private CandidateInfo candidateData;
    private PopupHost popupController;
    private CandidateProvider inputState;
    PopupWindow popupWindow;
    SuggestionGrid suggestionGrid;
    private OnTypeFinishListener<SparseArray<ResultData>> finishListener = new PopupFinishListener(this);
    private View indicatorView;
    private View anchorView;

    public PopupDisplayer(Context context, PopupHost popupController) {
        this.context = context;
        this.popupController = popupController;
    }

    public void bind(CandidateInfo candidateData, SizeProvider layoutInfo, CandidateProvider inputState) {
        this.candidateData = candidateData;
        this.layoutInfo = layoutInfo;
        this.inputState = inputState;
    }

    @Override
    public void setAnchorView(ViewGroup anchor) {
        this.anchorView = anchor;
    }

    public void show() {
        ensurePopup();
        resetSize();
        // 51 is Gravity.TOP | Gravity.LEFT (48 | 3).
        WindowUtils.getWindowLocation(this.anchorView, location, 51, this.layoutInfo.getAnchorOffset(), 0);
        this.popupController.showAt(this.layoutInfo.getAnchorGravity(), this.popupWindow, 7, 51, location[0], location[1], null);
    }

    private void resetSize() {
        // Runs on every show, overriding the wrap-content size set when the popup was created.
        this.popupWindow.setWidth(1);
        this.popupWindow.setHeight(1);
    }

    private void ensurePopup() {
        // The window is created once and reused by later calls.
        if (this.popupWindow == null) {
            FrameLayout contentContainer = new FrameLayout(this.context);
            // -1 is MATCH_PARENT, so the container fills the popup.
            ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(-1, -1);
            contentContainer.setLayoutParams(matchParent);

            this.popupWindow = new FixedPopupWindow(contentContainer);
            // -2 is WRAP_CONTENT.
            this.popupWindow.setWidth(-2);
            this.popupWindow.setHeight(-2);
            // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
            this.popupWindow.setInputMethodMode(2);
            this.popupWindow.setClippingEnabled(false);
            this.popupWindow.setAnimationStyle(0);
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(true);
            // A transparent background.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void setIndicatorShown(boolean visible) {
        if (this.popupWindow != null && this.popupWindow.isShowing() && this.indicatorView != null) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden indicator keeps its space.
            this.indicatorView.setVisibility(visible ? 0 : 4);
        }
    }

    @Override
    public void onEvent(int eventType, Object param) {
    }

    @Override
    public void onRequest(int requestType) {
        show();
    }
}
