/*
 * Focus listener for the translate view whose callback ignores every focus change, keeping only a
 * reference.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateFocusListener implements View.OnFocusChangeListener {

	final TranslateView translateView;

	public TranslateFocusListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
