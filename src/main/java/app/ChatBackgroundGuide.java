/*
 * Full-screen guide over a chat screen. It looks up the input panel, inflates an overlay, and
 * places images over the real input box and send button using their on-screen coordinates. When
 * the send button is missing or hidden, the send image follows only the input box's top, with
 * fixed dp side margins. The window covers the whole screen and is anchored bottom-left, and any
 * tap on the overlay dismisses it.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.view.display.impl.TranslationViewEditText;

public class ChatBackgroundGuide extends AnimatedPopupGuide {

    /**
     * 输入框位置的参照
     */
    private View inputViewReference;
    /**
     * 发送按钮的图片
     */
    private View sendButtonImage;
    /**
     * 输入框图片
     */
    private View inputViewImage;

    public ChatBackgroundGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createContentView() {
        // A missing panel, layout or panel input view yields null, so no window is shown.
        InputPanel inputPanel = findInputView();
        if (inputPanel == null) {
            return null;
        }

        contentView = layoutInflater.inflate(AppResIds.LayoutIds.view_chat_bg_guide, null, false);
        if (contentView == null) {
            return null;
        }

        inputViewImage = contentView.findViewById(AppResIds.ViewIds.iv_input_view);
        sendButtonImage = contentView.findViewById(AppResIds.ViewIds.iv_send_btn);
        inputViewReference = contentView.findViewById(AppResIds.ViewIds.input_view_reference);

        if (!layoutAroundInput(inputPanel)) {
            return null;
        }

        contentView.setOnClickListener(this);

        return contentView;
    }

    /**
     * Copies the live input view's measured size and screen position into the overlay's layout
     * params. It returns false only when the panel has no input view.
     */
    private boolean layoutAroundInput(InputPanel inputPanel) {
        TranslationViewEditText inputView = inputPanel.getInputView();
        if (inputView == null) {
            return false;
        }

        int[] keyLocation = new int[2];
        // Screen coordinates are written straight into margins, so the overlay's origin is
        // expected to line up with the screen's.
        inputView.getLocationOnScreen(keyLocation);

        // 输入框图片的大小
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) inputViewImage.getLayoutParams();
        imageLayoutParams.width = inputView.getMeasuredWidth();
        imageLayoutParams.height = inputView.getMeasuredHeight();
        // 输入框图片的位置
        RelativeLayout.LayoutParams referLayoutParams = (RelativeLayout.LayoutParams) inputViewReference.getLayoutParams();
        // The reference view carries the input box position. For example, an input box at screen
        // (24, 1700) gets leftMargin 24 and topMargin 1700.
        referLayoutParams.topMargin = keyLocation[1];
        referLayoutParams.leftMargin = keyLocation[0];

        View sendView = inputPanel.getSendView();
        // 有可见的发送按钮时，对齐到发送按钮
        if (null != sendView && sendView.isShown()) {
            // 发送按钮的大小
            RelativeLayout.LayoutParams sendButtonParams = (RelativeLayout.LayoutParams) sendButtonImage.getLayoutParams();
            // 发送按钮的位置
            int[] sendButtonLocation = new int[2];
            // The send image copies the visible button's screen position and measured size.
            sendView.getLocationOnScreen(sendButtonLocation);

            sendButtonParams.topMargin = sendButtonLocation[1];
            sendButtonParams.leftMargin = sendButtonLocation[0];
            sendButtonParams.width = sendView.getMeasuredWidth();
            sendButtonParams.height = sendView.getMeasuredHeight();

            // Requests a new layout so the changed params take effect.
            contentView.requestLayout();
        } else {
            RelativeLayout.LayoutParams sendButtonParams = (RelativeLayout.LayoutParams) sendButtonImage.getLayoutParams();
            // 没有发送按钮的位置
            sendButtonParams.topMargin = keyLocation[1];
            // Without a send button, only the top follows the input box. The horizontal position
            // comes from fixed margins of 5 dp and 8 dp, converted to pixels.
            sendButtonParams.leftMargin = DeviceUtil.dpToPxInt(context,5f);
            sendButtonParams.rightMargin = DeviceUtil.dpToPxInt(context,8f);
        }

        return true;
    }

    @Override
    protected int getTypeCode() {
        return 30;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }

    @Override
    public void onClick(View paramView) {
        dismiss();
    }

    private InputPanel findInputView() {
        // The panel is cast to InputPanel, so a panel of another type throws ClassCastException.
        return (InputPanel)(inputContext.getKeyboardView())
                .getPanel(5);
    }

    @Override
    public boolean showWithLocator(IGuideManager guideManager, GuideInfo guideInfoService, GuideWindowHelper locator,
                                   PopupWindow popupWindow, Bundle extras) {
        // Replaces the base sizing with the full screen. Devices matched by PhoneInfoUtils' vendor
        // check get the real screen height, and others get DeviceUtil's height.
        popupWindow.setWidth(PhoneInfoUtils.getScreenWidth(context));
        if (PhoneInfoUtils.isHuawei()) {
            popupWindow.setHeight(DisplayUtils.getRealScreenHeight(context));
        } else {
            popupWindow.setHeight(DeviceUtil.getScreenHeight(context));
        }
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(true);
        // Unlike the base placement, this returns the locator's own result.
        return locator.showAtLocation(popupWindow, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

}
