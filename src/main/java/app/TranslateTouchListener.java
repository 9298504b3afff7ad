/*
 * Enables a disabled translate input when the finger lifts.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateTouchListener implements View.OnTouchListener {

	final TranslateView translateView;

	public TranslateTouchListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Action 1 is MotionEvent.ACTION_UP; it then enables the view and, if a controller exists,
		// sets input mode 1.
		if (event.getAction() == 1 && !TranslateView.isInputEnabled(translateView)) {
			translateView.setTranslateViewEnabled(true);
			if (TranslateView.getController(translateView) != null) {
				TranslateView.getController(translateView).setInputMode(1);
			}
		}
		// Returning false lets the view still handle the touch normally.
		return false;
	}
}
