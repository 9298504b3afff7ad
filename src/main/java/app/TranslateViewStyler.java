/*
 * Builds and recolors the backgrounds of the translate view's buttons and input field, styling
 * each child only if it exists. applyBackgrounds creates state-list backgrounds and stores their
 * drawables in fields, and it sets the input's radius and clear icon. applyColors later colors
 * those same stored drawables. So applyBackgrounds must run first for any child that exists, or
 * those fields are still null.
 */
package app;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateViewStyler {

	/**
	 * Fill shown while the round button is pressed; applyColors colors it.
	 */
	private GradientDrawable pressedFillDrawable;

	/**
	 * Transparent rounded rectangle with a 1 px outline for every other state of the round button.
	 */
	private GradientDrawable normalStrokeDrawable;

	/**
	 * Circular fill shown while the translate button is pressed.
	 */
	private GradientDrawable circlePressedDrawable;

	/**
	 * Transparent circle with a 1 px outline for the translate button's other states.
	 */
	private GradientDrawable circleStrokeDrawable;

	/**
	 * The input's trailing clear icon, tinted in applyColors.
	 */
	private Drawable clearIconDrawable;

	/**
	 * Color shown only while the cancel button is pressed.
	 */
	private SingleColorDrawable pressedColorDrawable;

	final TranslateView translateView;

	private TranslateViewStyler(TranslateView translateView) {
		this.translateView = translateView;
	}

	/**
	 * The listener argument is not used; this delegates to the private constructor.
	 */
	public TranslateViewStyler(TranslateView translateView, TranslateClickListener tag) {
		this(translateView);
	}

	public void applyBackgrounds() {
		if (TranslateView.getRoundButton(translateView) != null) {
			StateListDrawable selector = new StateListDrawable();
			this.pressedFillDrawable = new GradientDrawable();
			// Shape 0 is GradientDrawable.RECTANGLE.
			pressedFillDrawable.setShape(0);
			pressedFillDrawable.setCornerRadius(TranslateView.getCornerRadius(translateView));
			// 16842919 is android.R.attr.state_pressed. It is added before the empty state set
			// because a StateListDrawable uses the first entry that matches, and an empty set
			// matches everything.
			selector.addState(
					new int[] { 16842919 },
					pressedFillDrawable);
			this.normalStrokeDrawable = new GradientDrawable();
			normalStrokeDrawable.setShape(0);
			normalStrokeDrawable.setColor(0);
			normalStrokeDrawable.setCornerRadius(TranslateView.getCornerRadius(translateView));
			// Starts as an opaque black outline; applyColors switches it to the secondary color.
			normalStrokeDrawable.setStroke(1, -16777216);
			selector.addState(new int[0], normalStrokeDrawable);
			TranslateView.getRoundButton(translateView).setBackgroundDrawable(selector);
		}
		if (TranslateView.getTranslateButton(translateView) != null) {
			StateListDrawable circleSelector = new StateListDrawable();
			this.circlePressedDrawable = new GradientDrawable();
			// Shape 1 is GradientDrawable.OVAL.
			circlePressedDrawable.setShape(1);
			circleSelector.addState(
					new int[] { 16842919 },
					circlePressedDrawable);
			this.circleStrokeDrawable = new GradientDrawable();
			circleStrokeDrawable.setShape(1);
			circleStrokeDrawable.setColor(0);
			circleStrokeDrawable.setStroke(1, TranslateView.getSecondaryColor(translateView));
			circleSelector.addState(
					new int[0],
					circleStrokeDrawable);
			TranslateView.getTranslateButton(translateView).setBackgroundDrawable(circleSelector);
		}
		if (TranslateView.getInputView(translateView) != null) {
			TranslateView.getInputView(translateView).setRadius(TranslateView.getCornerRadius(translateView));
			clearIconDrawable = translateView.getResources().getDrawable(DrawableResources.search_clear_icon_drawable);
			// The icon sits at the end (right) position, with the other three positions left
			// empty.
			TranslateView.getInputView(translateView).setCompoundDrawablesWithIntrinsicBounds(null, null, clearIconDrawable,
					null);
		}
		if (TranslateView.getCancelButton(translateView) != null) {
			StateListDrawable cancelSelector = new StateListDrawable();
			this.pressedColorDrawable = new SingleColorDrawable();
			// With only a pressed entry, the cancel button shows no background when it is not
			// pressed.
			cancelSelector.addState(
					new int[] { 16842919 },
					pressedColorDrawable);
			TranslateView.getCancelButton(translateView).setBackgroundDrawable(cancelSelector);
		}
	}


	public void applyColors(int bgColor, int iconColor, int textColor, int pressedColor, int hintColor) {
		// The divider paint is created on first use with a 1 px stroke and recolored on every
		// call.
		if (TranslateView.getDividerPaint(translateView) == null) {
			TranslateView.setDividerPaint(translateView, new Paint());
			TranslateView.getDividerPaint(translateView).setStrokeWidth(1.0f);
		}
		TranslateView.getDividerPaint(translateView).setColor(TranslateView.getSecondaryColor(translateView));
		translateView.setBackgroundColor(bgColor);

		if (TranslateView.getRoundButton(translateView) != null) {
			// Uses the fields set in applyBackgrounds, guarded by the same null check on the
			// button.
			pressedFillDrawable.setColor(pressedColor);
			normalStrokeDrawable.setStroke(1, TranslateView.getSecondaryColor(translateView));
			TranslateView.getRoundButton(translateView).setTextColor(TranslateView.getPrimaryColor(translateView));
		}
		if (TranslateView.getTranslateButton(translateView) != null) {
			circlePressedDrawable.setColor(pressedColor);
			circleStrokeDrawable.setStroke(1, TranslateView.getSecondaryColor(translateView));
			TranslateView.getTranslateButton(translateView).setTextColor(TranslateView.getPrimaryColor(translateView));
		}
		if (TranslateView.getInputView(translateView) != null) {
			TranslateView.getInputView(translateView).setBackgroundColors(pressedColor, hintColor);
			TranslateView.getInputView(translateView).setHintTextColor(TranslateView.getSecondaryColor(translateView));
			TranslateView.getInputView(translateView).setTextColor(TranslateView.getPrimaryColor(translateView));
			TranslateView.getInputView(translateView).setCursorColor(TranslateView.getPrimaryColor(translateView));
			// SRC_IN tints the icon's pixels with the secondary color while keeping its shape.
			clearIconDrawable.setColorFilter(TranslateView.getSecondaryColor(translateView), PorterDuff.Mode.SRC_IN);
			// postInvalidate schedules a redraw so the new colors show.
			TranslateView.getInputView(translateView).postInvalidate();
		}
		if (TranslateView.getCancelButton(translateView) != null) {
			pressedColorDrawable.setColor(pressedColor);
			TranslateView.getCancelButton(translateView).setTextColor(TranslateView.getPrimaryColor(translateView));
		}
		if (TranslateView.getLoadingView(translateView) != null) {
			// The loading view takes the primary and secondary colors, together with fixed timing
			// and size values.
			TranslateView.getLoadingView(translateView).setAnimParams(400L,
					ConvertUtils.convertDipOrPx(TranslateView.getViewContext(translateView), 3),
					TranslateView.getPrimaryColor(translateView), TranslateView.getSecondaryColor(translateView));
		}
	}
}
