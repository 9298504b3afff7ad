/*
 * Clipboard guide built from an inflated layout. It sets an image and tip text, and sizes and
 * places the acknowledgment button as fractions of the display. Tapping either the button or the
 * background dismisses the guide.
 */
package app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

public class ClipboardGuide extends AnimatedPopupGuide {

    private TextView knowButton;
    private ImageView guideImage;
    private TextView tipsText;

    public ClipboardGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createContentView() {
        contentView = layoutInflater.inflate(AppResIds.LayoutIds.clipboard_guide,
                null);
        if (contentView == null) {
            return null;
        }

        contentView.setOnClickListener(this);

        // Checked before sizing, because the layout math below reads GuideInfo's display
        // dimensions.
        if (inputContext == null) {
            return null;
        }

        knowButton = (TextView) contentView.findViewById(AppResIds.ViewIds.clipboard_guide_know);
        if (knowButton == null) {
            return null;
        }
        guideImage = (ImageView) contentView.findViewById(AppResIds.ViewIds.clipboard_guide_img);
        guideImage.setImageResource(AppResIds.DrawableIds.menu_guide_biubiu_ic);
        tipsText = (TextView) contentView.findViewById(AppResIds.ViewIds.clipboard_tips_tv);
        tipsText.setText(AppResIds.StringIds.biubiu_guide_tip);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knowButton.getLayoutParams();
        // The top margin is display height / 1.5, the width is display width / 1.9 and the height
        // is display height / 6.3, each truncated. For example, a 1080x1920 display gives a margin
        // of 1280, a width of 568 and a height of 304.
        params.setMargins(0, (int) (inputContext.getDisplayHeight() / 1.5), 0, 0);
        params.width = (int) (inputContext.getDisplayWidth() / 1.9);
        params.height = (int) (inputContext.getDisplayHeight() / 6.3);
        knowButton.setLayoutParams(params);
        knowButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }

    @Override
    public void onClick(View paramView) {
        if (paramView == knowButton || paramView == contentView) {
            dismiss();
            // Dropping the button reference means later taps on the old button no longer match,
            // though taps on the background still do.
            knowButton = null;
        }
    }

    @Override
    protected int getTypeCode() {
        return 19;
    }

}
