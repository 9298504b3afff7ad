/*
 * Emoji long-press guide. It inflates its layout and wires both the acknowledgment button and the
 * background to the same click handler, so either tap dismisses it. Window size and placement come
 * unchanged from the base class.
 */
package app;

import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

public class EmojiLongPressGuide extends AnimatedPopupGuide {

    private TextView knowButton;

    public EmojiLongPressGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    public void onClick(View paramView) {
        if (paramView == knowButton || paramView == contentView) {
            dismiss();
            // The button reference is dropped after dismissal, so only background taps match
            // afterwards.
            knowButton = null;
        }
    }

    @Override
    protected View createContentView() {
        contentView = layoutInflater.inflate(
                AppResIds.LayoutIds.emoji_longclick_guide, null);
        if (contentView == null) {
            return null;
        }

        contentView.setOnClickListener(this);

        if (inputContext == null) {
            return null;
        }

        knowButton = (TextView) contentView.findViewById(AppResIds.ViewIds.emoji_guide_know);
        // A layout without the button yields null, so no window is created.
        if (knowButton == null) {
            return null;
        }

        knowButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected int getTypeCode() {
        return 25;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }
}
