/*
 * Builds a guide panel as wide as the screen width reported by ImeProcessManager: a centered inner
 * layout with a padded background that holds a tip text and an underlined acknowledgement label.
 * In landscape the two sit side by side with the landscape tip text; in portrait they are stacked.
 * A touch on this outer view notifies the listener set through setListener, while clicks on the
 * inner panel go to a ClickListener built with this view and the context.
 */
package com.iflytek.inputmethod.newui.view.menu.speechref;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.newui.view.display.DisplayActionListener;
import com.iflytek.inputmethod.process.ImeProcessManager;

/**
 * 语音引导界面
 */
public class SpeechRefView extends LinearLayout{

	/**
	 * Notified on each touch of this view; stays null until setListener is called, and touches
	 * then only get the default handling.
	 */
	private DisplayActionListener listener;

	public SpeechRefView(Context context) {
		super(context);
		Resources resources = context.getResources();
		// The width is taken from the process manager's screen width rather than MATCH_PARENT, so
		// the panel spans the screen even if the parent is narrower.
		LayoutParams layoutParams = new LayoutParams(
				ImeProcessManager.getInstance().getScreenWidth(),
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setGravity(Gravity.CENTER);

		// 白底windows
		LinearLayout whiteBg = new LinearLayout(context);
		whiteBg.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		whiteBg.setGravity(Gravity.CENTER);
		int padding = (int)resources.getDimension(R.dimen.speech_ref_bg_padding);
		whiteBg.setPadding(padding, padding, padding, padding);
		// 横竖屏的区别
		boolean isLandScape = ImeProcessManager.getInstance().isScreenLandscape();
		// Landscape lays the text and the label side by side; portrait stacks them so the label
		// falls below the text.
		if (isLandScape) {
			whiteBg.setOrientation(HORIZONTAL);
		} else {
			whiteBg.setOrientation(VERTICAL);
		}
		whiteBg
				.setBackgroundDrawable(resources
						.getDrawable(R.drawable.bg_sprite_guide_window_center));
		// 语音引导文本
		TextView speechRefText = new TextView(context);
		LinearLayout.LayoutParams speechTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int margin = (int)resources.getDimension(R.dimen.speech_ref_text_margin);
		if (isLandScape) {
			speechRefText.setText(resources.getString(R.string.push_speech_to_refrence_land_tip));
			// The landscape bottom margin is one and a half margins with integer division, e.g.
			// margin 10 gives 10 + 10 / 2 = 15, and margin 11 gives 16.
			speechTextLayoutParams.setMargins(margin, margin, margin, margin + margin / 2);
		} else {
			speechRefText.setText(resources.getString(R.string.push_speech_to_refrence_tip));
			speechTextLayoutParams.setMargins(margin, margin, margin, margin);
		}
		speechRefText.setLayoutParams(speechTextLayoutParams);
		speechRefText.setGravity(Gravity.LEFT);
		speechRefText.setTextColor(resources.getColor(R.color.speech_ref_text_selector));
		speechRefText.setTextSize(20);
		whiteBg.addView(speechRefText);
		// 我知道啦按钮
		TextView iKnowBtn = new TextView(context);
		LinearLayout.LayoutParams iKnowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iKnowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		if (isLandScape) {
			iKnowParams.setMargins(0, margin, margin, margin + margin / 2);
		} else {
			// In portrait the label sits directly under the text with no top margin, and its
			// bottom margin is doubled, e.g. margin 10 gives 20.
			iKnowParams.setMargins(0, 0, margin, margin + margin);
		}
		iKnowBtn.setLayoutParams(iKnowParams);
		iKnowBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		iKnowBtn.setTextColor(resources.getColor(R.color.speech_ref_iknow_text_selector));
		iKnowBtn.setTextSize(18);
		iKnowBtn.setText(resources.getString(R.string.speech_ref_iknow_text));
		whiteBg.addView(iKnowBtn);

		// The click handler is attached to the inner panel, not to this view, so it only reacts to
		// clicks on the background area.
		whiteBg.setOnClickListener(new ClickListener(this, context));
		this.addView(whiteBg);
	}
	
	/**
	 * 设置显示事件回调接口
	 * @param listener
	 */
	public final void setListener(DisplayActionListener listener){
		this.listener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(listener != null){
			listener.onAction();
		}
		// Returns the superclass result, so notifying the listener does not by itself mark the
		// event as consumed.
		return super.onTouchEvent(event);
	}
}
