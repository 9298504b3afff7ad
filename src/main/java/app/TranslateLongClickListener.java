/*
 * Enters select mode on a long press only when the input has text and nothing is pending. It
 * always returns true, consuming the long press so no click follows.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateLongClickListener implements View.OnLongClickListener {

	final TranslateView translateView;

	public TranslateLongClickListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public boolean onLongClick(View view) {
		if (!TranslateView.isInputEmpty(translateView) && !TranslateView.isPending(translateView)) {
			translateView.setSelectMode(true);
		}
		return true;
	}
}
