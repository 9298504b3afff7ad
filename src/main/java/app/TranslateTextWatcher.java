/*
 * Watches the translate input, keeping the view's empty flag in sync and warning when the text
 * reaches 70 characters. Only afterTextChanged acts.
 */
package app;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateTextWatcher implements TextWatcher {

	final TranslateView translateView;

	public TranslateTextWatcher(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean isEmpty = TextUtils.isEmpty(s);
		// Acts only when the text switches between empty and non-empty, not on every edit.
		if (TranslateView.isInputEmpty(translateView) != isEmpty) {
			if (isEmpty) {
				TranslateView.getCancelButton(translateView).setText(TextResources.text_translate_cancel_btn);
				TranslateView.getCancelButton(translateView).setTextColor(TranslateView.getPrimaryColor(translateView));
				TranslateView.getCancelButton(translateView).setVisibility(0);
				// On becoming empty, the cancel button shows its cancel text in the primary color
				// and the loading view is hidden (8 is View.GONE).
				TranslateView.getLoadingView(translateView).setVisibility(8);
			}
			TranslateView.setInputEmpty(translateView, isEmpty);
		}
		// The tip fires only at exactly 70 characters, with 70 filled into the format string;
		// longer text triggers nothing more.
		if (s != null && s.length() == 70) {
			ToastUtils
					.show(translateView.getContext(),
							String.format(
									TranslateView.getViewContext(translateView).getResources()
											.getString(TextResources.text_translate_length_limit_tip),
									Integer.valueOf(70)),
							false);
		}
	}
}
