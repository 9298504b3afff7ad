/*
 * Guide whose view is inflated once per instance and reused on later shows. Only its close button,
 * biubiu_secret_guide_iknow, dismisses it. Placement starts from the base location. When GuideInfo
 * reports a non-zero window height and a keyboard view exists, the window takes the display height
 * and moves to the keyboard's in-window location.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

public class SecretGuide extends AnimatedPopupGuide {

    public SecretGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createContentView() {
        // Reuses the view from an earlier build, so the close button listener is attached only
        // once.
        if (contentView == null) {
            contentView = LayoutInflater.from(context)
                    .inflate(AppResIds.LayoutIds.biubiu_secret_guide, null);
            final View closeView = contentView
                    .findViewById(AppResIds.ViewIds.biubiu_secret_guide_iknow);
            closeView.setOnClickListener(this);
        }

        return contentView;
    }

    @Override
    public boolean showWithLocator(IGuideManager guideManager, GuideInfo guideInfoService, GuideWindowHelper locator,
                                   PopupWindow popupWindow, Bundle extras) {
        int[] location = computeLocation();
        InputView keyboardView = guideInfoService.getKeyboardView();
        // If any condition fails, the base location and the window height from setupPopupWindow
        // are kept.
        if (inputContext != null && inputContext.getWindowHeight() != 0 && keyboardView != null) {
            popupWindow.setHeight(inputContext.getDisplayHeight());
            // Overwrites both entries of the array that computeLocation returned.
            keyboardView.getLocationInWindow(location);
        }
        return locator.showAtLocation(popupWindow, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    @Override
    protected int getTypeCode() {
        return 48;
    }

    @Override
    public void onClick(View v) {
        // Background taps also arrive here but are ignored, because only the close button id leads
        // to dismissal.
        if (v != null && v.getId() == AppResIds.ViewIds.biubiu_secret_guide_iknow) {
            dismiss();
        }
    }

}
