/*
 * Clipboard tip guide using the same layout as ClipboardGuide, but it leaves that layout's image
 * and text as inflated. Only the acknowledgment button is resized from the display and wired up. A
 * tap on the button or the background dismisses the guide.
 */
package app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

public class ClipboardTipGuide extends AnimatedPopupGuide {

    private TextView knowButton;

    public ClipboardTipGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    public void onClick(View paramView) {
        // Only the button or the root triggers dismissal, and the button reference is dropped
        // afterwards.
        if (paramView == knowButton || paramView == contentView) {
            dismiss();
            knowButton = null;
        }
    }

    @Override
    protected View createContentView() {
        contentView = layoutInflater.inflate(
                AppResIds.LayoutIds.clipboard_guide, null);
        if (contentView == null) {
            return null;
        }

        contentView.setOnClickListener(this);

        if (inputContext == null) {
            return null;
        }

        knowButton = (TextView) contentView.findViewById(AppResIds.ViewIds.clipboard_guide_know);
        if (knowButton == null) {
            return null;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knowButton.getLayoutParams();
        // Same proportions as ClipboardGuide. For example, a 720x1280 display gives a top margin
        // of 853, a width of 378 and a height of 203.
        params.setMargins(0, (int) (inputContext.getDisplayHeight() / 1.5), 0, 0);
        params.width = (int) (inputContext.getDisplayWidth() / 1.9);
        params.height = (int) (inputContext.getDisplayHeight() / 6.3);
        knowButton.setLayoutParams(params);
        knowButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected int getTypeCode() {
        return 14;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }
}
