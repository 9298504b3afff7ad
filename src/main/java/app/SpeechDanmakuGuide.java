/*
 * Shows a full-screen guide that puts a circular mask over the anchor key and scrolls text items
 * across a band centred on that mask. createContentView finds the anchor, converts its centre to
 * screen coordinates, inflates the layout, and then sizes the mask and the danmaku view from the
 * anchor width. inflateView posts DanmakuSetupTask, so the items are built from the view's
 * measured size later. showWithLocator makes the popup screen-sized and logs a show only when the
 * window actually appears.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;
import com.iflytek.inputmethod.input.view.display.guide.view.danmaku.SpeechUseDanmakuView;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

/**
 * 语音引导弹幕样式
 */
public class SpeechDanmakuGuide extends AnimatedPopupGuide {
    /**
     * 显示语音弹幕的控件
     */
    public SpeechUseDanmakuView danmakuView;
    public GuideMaskView maskView;

    public SpeechDanmakuGuide(IGuideManager manager) {
        super(manager);
    }

    @Override
    protected View createContentView() {
        AnchorView anchorView = getAnchorView();
        // Without a visible anchor there is nothing to point at, so no content is created.
        if (anchorView == null || !anchorView.isVisible()) {
            return null;
        }
        /*
         * 根据锚点View计算出对应的XY
         */
        Pair<Integer, Integer> pair = computeAnchorPosition(anchorView);
        /*
         * 初始化布局,应该有一个引导布局.
         */
        inflateView();
        /*
         * 调整布局信息
         */
        int maskX = pair.getFirst();
        int maskY = pair.getSecond();
        // For example, an anchor 90 px wide gives a mask radius of 60.
        int maskRadius = anchorView.getWidth() * 2 / 3;
        maskView.setMaskCircle(0, maskX, maskY, maskRadius);
        /*
         * 弹幕区域高度为遮罩半径的6倍，并以遮罩中心纵向居中
         */
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danmakuView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = maskRadius * 6;
            // With radius 60 the band is 360 px tall and its top margin is maskY - 180, which
            // centres it vertically on the mask.
            layoutParams.topMargin = maskY - layoutParams.height / 2;
            danmakuView.setLayoutParams(layoutParams);
        }
        /*
         * 整个布局设置点击事件
         */
        bindCloseListener();
        return contentView;
    }

    /**
     * 加载引导页View
     */
    public void inflateView() {
        // Each call inflates a new layout and replaces contentView, maskView and danmakuView.
        contentView = layoutInflater.inflate(AppResIds.LayoutIds.guide_view_speech_danmu, null);
        maskView = (GuideMaskView) contentView.findViewById(AppResIds.ViewIds.mask_view);
        danmakuView = (SpeechUseDanmakuView) contentView.findViewById(AppResIds.ViewIds.danmaku_view);
        // The setup runs from the view's message queue and reads the view's measured size at that
        // time.
        danmakuView.post(new DanmakuSetupTask(this));
        View btnClose = contentView.findViewById(AppResIds.ViewIds.btn_close);
        btnClose.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = btnClose.getLayoutParams();
        if (null != layoutParams) {
            // The close button is sized from the display: a 1080 x 1920 display gives 568 x 304.
            layoutParams.width = (int) (inputContext.getDisplayWidth() / 1.9);
            layoutParams.height = (int) (inputContext.getDisplayHeight() / 6.3);
            btnClose.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置整个界面的点击事件
     */
    public void bindCloseListener() {
        contentView.setOnClickListener(this);
    }

    /**
     * 获取引导界面该出现的绝对XY坐标
     *
     * @return x,y
     */
    public Pair<Integer, Integer> computeAnchorPosition(AnchorView anchorView) {
        // The anchor's edges are relative to its parent, so the input view's screen location is
        // added to turn its centre into screen coordinates.
        View topView = inputContext.getInputView();// 用于得到位置信息
        int[] windowLocation = new int[2];
        topView.getLocationOnScreen(windowLocation);// 得到窗口在屏幕上的坐标信息
        int left = anchorView.getLeft();// 相对坐标
        int right = anchorView.getRight();
        int top = anchorView.getTop();
        int bottom = anchorView.getBottom();
        // x and y are moved into screen coordinates by the input view's left and top.
        int maskX = windowLocation[0] + (left + right) / 2;
        int maskY = windowLocation[1] + (top + bottom) / 2;
        if (topView instanceof InputView) {
            // For example, a window at (0, 1200) with an anchor spanning 100..190 horizontally and
            // 20..110 vertically gives (145, 1265) before any popup height is added.
            maskY += ((InputView) topView).getPopupHeight();// 如果顶层View是InputView,就需要增加PopupHeight
        }
        return new Pair<>(maskX, maskY);
    }

    protected AnchorView getAnchorView() {
        // Anchor id 4001 is also the one SpeechUseTextGuide uses.
        return (AnchorView) inputContext.getAnchor(4001);
    }

    @Override
    protected int getTypeCode() {
        return 1;
    }

    @Override
    protected boolean useDismissAnimation() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The content view also routes clicks here, but only the close button's id dismisses the
        // guide.
        if (v.getId() == AppResIds.ViewIds.btn_close) {
            dismiss();
        }
    }

    /**
     * 以屏幕宽高显示就行
     */
    @Override
    public boolean showWithLocator(IGuideManager manager, GuideInfo item,
            GuideWindowHelper windowHelper, PopupWindow window, Bundle params) {
        // The window covers the whole screen, so the mask coordinates computed in screen space
        // line up with it.
        window.setWidth(PhoneInfoUtils.getScreenWidth(context));
        // When PhoneInfoUtils reports that vendor, the real display height is used instead of the
        // usual screen height.
        if (PhoneInfoUtils.isHuawei()) {
            window.setHeight(DeviceUtil.getRealHeight(context));
        } else {
            window.setHeight(DeviceUtil.getScreenHeight(context));
        }
        // Allows the window to extend past the screen's normal clipping area.
        window.setClippingEnabled(false);
        boolean isSuccess = windowHelper.showWithDismissListener(window, Gravity.BOTTOM | Gravity.LEFT, 0, 0,
                new SpeechDanmakuDismissListener(this));
        // Counted only when the window was actually shown.
        if (isSuccess) {
            logShow();
        }
        return isSuccess;
    }

    public void logShow() {
        // Records stat log 1485 with a count of 1.
        LogAgent.collectStatLog("1485", 1);
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "collect speech guide danmu show");
        }
    }
}
