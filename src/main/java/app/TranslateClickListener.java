/*
 * On click, dispatches a pooled action event of type 29 with code -9989 to the translate view's
 * action handler and then recycles it. Without a handler it does nothing.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateClickListener implements View.OnClickListener {

	final TranslateView translateView;

	public TranslateClickListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public void onClick(View v) {
		if (TranslateView.getActionHandler(translateView) != null) {
			ActionEvent event = ActionEvent.obtain(29, -9989);
			TranslateView.getActionHandler(translateView).dispatchAction(event);
			event.recycle();
		}
	}
}
