/*
 * Bubble guide shown beside a custom candidate icon. Building the view needs the anchor key view
 * and a candidate model that reports the custom candidate as shown. The show position picks one of
 * two backgrounds and sets tipLevel, and any advertising text replaces the tip. A view-clicked
 * message is queued for 3.2 s, so the bubble closes by itself. Showing sizes a fixed window and
 * posts a PositionRunnable 200 ms later, using the icon width and left recorded by
 * measureCandidate.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

public class CustomCandidateGuide extends AnimatedPopupGuide {
    /**
     * Stays -1 unless a background branch runs. It becomes 1 for show positions 1 to 3 and 2 for
     * positions 4 and above.
     */
    public int tipLevel = -1;//两种级别 

    public int candIconWidth;
    public int iconKeyLeft;
    public TextView tipsText;//提示文字

    public CustomCandidateGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createContentView() {
        contentView = layoutInflater.inflate(
                AppResIds.LayoutIds.guide_delete_custom_cand, null);
        // Inflation happens before any check, so an early null return below still leaves
        // contentView set.
        tipsText = (TextView) contentView.findViewById(AppResIds.ViewIds.custom_cand_delete_tips);

        AnchorView candAnchor = findCandidateView();
        if (candAnchor == null) {
            return null;
        }
        // Stores the icon's width and left for the horizontal offset computed in showWithLocator.
        measureCandidate(candAnchor);

        MenuPanelContext panelContext = inputContext.getMenuPanelContext();
        if (panelContext == null) {
            return null;
        }

        CustomCandProvider custHost = panelContext.getMenuHost();
        if (custHost == null) {
            return null;
        }
        CustomCandHelper candidateModel = custHost.getCandidateModel();
        if (candidateModel == null) {
            return null;
        }

        if (!candidateModel.isCustomCandShown()) {
            return null;
        }

        // A position of 0 or less leaves the inflated background and tipLevel unchanged.
        if (candidateModel.getCandShowPos() >= 1 && candidateModel.getCandShowPos() <= 3) {
            contentView.setBackgroundResource(AppResIds.DrawableIds.custom_cand_bg_top3);
            tipLevel = 1;
        } else if (candidateModel.getCandShowPos() >= 4) {
            contentView.setBackgroundResource(AppResIds.DrawableIds.custom_cand_bg_late2);
            tipLevel = 2;
        }

        //自定义候选显示广告内容
        String cadvert = candidateModel.getAdvertising();
        if (!TextUtils.isEmpty(cadvert)) {
            tipsText.setText(cadvert);
        }

        contentView.setOnClickListener(this);

        //显示之后定时消失
        handler.sendEmptyMessageDelayed(WeakHandler.MSG_GUIDE_VIEW_CLICKED, 3200);

        return contentView;
    }

    protected AnchorView findCandidateView() {
        // Cast to AnchorView, so a key view of another type throws ClassCastException.
        return (AnchorView) inputContext.getKeyView(3999);
    }

    public void measureCandidate(AnchorView iconView) {
        candIconWidth = iconView.getWidth();
        iconKeyLeft = iconView.getLeft();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "mCandIconWidth = " + candIconWidth + ",mIconKeyLeft = " + iconKeyLeft);
        }
    }

    @Override
    public boolean showWithLocator(IGuideManager guideManager, GuideInfo guideInfoService, GuideWindowHelper locator,
                                   PopupWindow popupWindow, Bundle extras) {
        boolean handled = false;
        InputView mKeyboardView = guideInfoService.getKeyboardView();
        if (mKeyboardView != null) {
            // The window size is fixed from two dimension resources before placement.
            int popupHeight = context.getResources().getDimensionPixelSize(AppResIds.DimenIds.DIP_50);

            popupWindow.setWidth(context.getResources().getDimensionPixelSize(AppResIds.DimenIds.DIP_212));
            popupWindow.setHeight(popupHeight);
            // This local only decides whether to place the window. The offset below uses the field
            // set while the view was built.
            int tipLevel = computeTipLevel();
            //当有气泡提示需要显示时，通过判断级别tipsText的提示位置
            if (tipLevel != -1) {
                int[] location = new int[2];
                WindowUtils.getWindowLocation(mKeyboardView, location, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                int offsetLeft = 0;
                if (this.tipLevel == 1) {
                    offsetLeft = (int) DeviceUtil.dpToPx(context,63f);
                } else if (this.tipLevel == 2) {
                    offsetLeft = (int) DeviceUtil.dpToPx(context,149f);
                }
                // The left edge is the icon's centre minus a per-level offset. For example, icon
                // left 300, width 80 and tipLevel 1 at 3x density (63 dp = 189 px) give 300 + 40 -
                // 189 = 151. Any other level uses an offset of 0.
                int left = iconKeyLeft + candIconWidth / 2 - offsetLeft;
                // Placement waits 200 ms on the keyboard view's queue. handled becomes true
                // whenever a keyboard view exists, even if nothing is posted.
                mKeyboardView.postDelayed(new PositionRunnable(this, locator, popupWindow, left,
                        location), 200);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * 返回自定义候选的显示位置，没有可显示的自定义候选时返回-1
     */
    public int computeTipLevel() {
        final MenuPanelContext panelContext = inputContext.getMenuPanelContext();
        if (panelContext == null) {
            return -1;
        }
        CustomCandProvider custHost = panelContext.getMenuHost();
        if (custHost == null) {
            return -1;
        }
        final CustomCandHelper candidateModel = custHost.getCandidateModel();
        if (candidateModel == null) {
            return -1;
        }

        if (!candidateModel.isCustomCandShown()) {
            return -1;
        }
        if (candidateModel.getShowId() != -1) {
            return candidateModel.getCandShowPos();
        }
        return -1;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }

    @Override
    public void onClick(View paramView) {
        // Only taps on the bubble root dismiss it.
        if (paramView == contentView) {
            dismiss();
        }

    }

    @Override
    protected int getTypeCode() {
        return 21;
    }
}
