/*
 * Shows a small tip centred above the switch-icon anchor (anchor 4002) whose text ends in a
 * colored clickable link. createContentView records the anchor's left and width, inflates the tip,
 * wires the link span and the click listeners, and schedules what-code 2 on the handler after 5 s.
 * showWithLocator measures the content, centres it horizontally on the anchor, sets its vertical
 * offset from the input view's window location plus the soft keyboard height, then sets the
 * switch_icon_has_show_guide flag and logs FT89082 whether or not the show succeeded.
 */
package app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

/**
 * 提示切换字符图标的引导
 *
 */
public class SwitchIconGuide extends AnimatedPopupGuide {

        /**
         * anchorWidth and anchorLeft are captured in createContentView and read in
         * showWithLocator, so content must be created first.
         */
        public int anchorWidth;
        
        public int anchorLeft;
        
        public TextView textView;
        
        public InputController inputWindowService;

        SwitchIconGuide(IGuideManager manager) {
            super(manager);
            inputWindowService = manager.getService(InputController.class);
        }
        
        @Override
        protected View createContentView() {
            AnchorView anchor = getAnchorView();
            if (anchor != null) {
                updateAnchor(anchor);
                // If inflation throws, the guide produces no content.
                try {
                    contentView = layoutInflater.inflate(AppResIds.LayoutIds.switch_cand_icon_guide, null);
                } catch (Exception e) {
                    return null;
                }

                if (contentView != null) {
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentView.setLayoutParams(params3);
                    textView = (TextView) contentView.findViewById(AppResIds.ViewIds.switch_cand_icon_guide_text);
                    String newLocation = context.getString(AppResIds.StringIds.new_location);
                    String clickToAdjust = context.getString(AppResIds.StringIds.click_to_adjust);
                    SpannableString ss1 = new SpannableString(newLocation);
                    SpannableString ss2 = new SpannableString(clickToAdjust);
                    // The same text range gets both a color and a clickable span;
                    // SwitchIconLinkSpan leaves the color to this span.
                    ss2.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                            AppResIds.ColorIds.plugin_open)), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(new SwitchIconLinkSpan(this), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.append(ss1);
                    textView.append(ss2);
                    // LinkMovementMethod is what delivers touches to the ClickableSpan.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The long-click listener consumes long presses on the text.
                    textView.setOnLongClickListener(new SwitchIconLongClickListener(this));
                    textView.setOnClickListener(new SwitchIconClickListener(this));
                    // What-code 2 is scheduled 5000 ms after creation; SwitchIconClickListener can
                    // send it sooner.
                    handler.sendEmptyMessageDelayed(2, 5000);
                    return contentView;
                }

            }
            return null;
        }
        
        public void updateAnchor(AnchorView anchor) {
            anchorWidth = anchor.getWidth();
            anchorLeft = anchor.getLeft();
        }

        protected AnchorView getAnchorView() {
            return (AnchorView) inputContext.getAnchor(4002);
        }
        
        @Override
        public boolean showWithLocator(IGuideManager manager, GuideInfo item, GuideWindowHelper windowHelper, PopupWindow window, Bundle params) {
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setClippingEnabled(false);//允许引导超出Window的范围
            // An UNSPECIFIED spec gives the content its natural size, which the x offset below
            // needs.
            measureView(contentView);
            InputView inputView;
            if (inputContext != null) {
                inputView = inputContext.getInputView();
            } else {
                inputView = null;
            }
            int[] windowLocation = new int[2];
            // If there is no input view, windowLocation stays at {0, 0}.
            if (inputView != null) {
                WindowUtils.getWindowLocation(inputView, windowLocation, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
            
            inputContext.getInputHeight();
            int popupHeight = windowLocation[1] + inputContext.getSoftHeight();
            // For example, anchorLeft 300, anchorWidth 100 and a content width of 240 give x = 300
            // + 50 - 120 = 230, which centres the tip on the anchor.
            boolean isSuccess = windowHelper.show(window, Gravity.LEFT | Gravity.BOTTOM, anchorLeft + anchorWidth/2 - contentView.getMeasuredWidth()/2, popupHeight);
            RunConfig.setBoolean("switch_icon_has_show_guide", true);
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT89082")
                    .map(), 
                    "oplog_settle");
            return isSuccess;
        }
        
        public void measureView(View view) {
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);
        }
        
        @Override
        protected void dismiss() {
            super.dismiss();
        }
        
        @Override
        protected int getTypeCode() {
            return 51;
        }

        @Override
        protected boolean useDismissAnimation() {
            return false;
        }
        
        @Override
        public void onClick(View v) {
        }

    }
