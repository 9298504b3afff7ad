/*
 * Shop guide that covers the display with a mask view holding one tappable region, placed relative
 * to the display's bottom-right corner. A tap on the region dismisses the guide and sends a
 * command through MaskRegionListener, while a tap elsewhere only dismisses it. Building the view
 * also records in RunConfig that the guide was shown. After the base setup, the window is resized
 * to the full display.
 */
package app;

import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

public class NemojiShopGuide extends AnimatedPopupGuide {
    public NemojiShopGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createContentView() {
        contentView = layoutInflater.inflate(AppResIds.LayoutIds.expression_nemoji_page_shopguide, null);
        if (contentView == null || inputContext == null) {
            return null;
        }

        contentView.setOnClickListener(this);
        final GuideMaskView guideMaskView = (GuideMaskView) contentView.findViewById(AppResIds.ViewIds.mask_view);
        // Region 0 sits at display width minus 78 and display height minus 20, with 14 as its last
        // argument. Each of these values goes through ConvertUtils.convertDipOrPx first.
        guideMaskView.addRegion(0,
                inputContext.getDisplayWidth() - ConvertUtils.convertDipOrPx(context, 78),
                inputContext.getDisplayHeight() - ConvertUtils.convertDipOrPx(context, 20),
                ConvertUtils.convertDipOrPx(context, 14));
        guideMaskView.setRegionClickListener(new MaskRegionListener(this));

        // The flag is written while building, before the window is shown, so it is recorded even
        // if showing then fails.
        RunConfig.setBoolean("key_nemoji_first_use_guide_shown", true);

        return contentView;
    }

    @Override
    protected void setupPopupWindow(final PopupWindow popupWindow) {
        super.setupPopupWindow(popupWindow);
        // After the base sizing, the window is stretched to the display size, replacing
        // GuideInfo's window dimensions.
        popupWindow.setHeight(inputContext.getDisplayHeight());
        popupWindow.setWidth(inputContext.getDisplayWidth());
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }

    @Override
    protected int getTypeCode() {
        return 52;
    }


    @Override
    public void onClick(View paramView) {
        dismiss();
    }
}
