/*
 * Handles a click on the translate panel's action button by advancing the controller's state. An
 * inactive controller is activated. Otherwise only the first matching case applies: empty input
 * disables the view and sets input mode 0, pending work clears the flag and starts the timer at
 * once, and select mode is left. The controller then updates, and a cancel action is dispatched
 * when one is needed.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateActionClickListener implements View.OnClickListener {

	final TranslateView translateView;

	public TranslateActionClickListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public void onClick(View v) {
		// Without a controller the click does nothing at all.
		if (TranslateView.getController(translateView) != null) {
			if (TranslateView.getController(translateView).getState() == 0) {
				TranslateView.getController(translateView).activate();
			} else if (TranslateView.isInputEmpty(translateView)) {
				translateView.setTranslateViewEnabled(false);
				TranslateView.getController(translateView).setInputMode(0);
			} else if (TranslateView.isPending(translateView)) {
				TranslateView.setPending(translateView, false);
				TranslateView.getController(translateView).startTimer(0L);
			} else if (translateView.selectMode) {
				translateView.setSelectMode(false);
			}
			TranslateView.getController(translateView).update();
			if (TranslateView.isCancelNotifyNeeded(translateView) && TranslateView.getActionHandler(translateView) != null) {
				ActionEvent event = ActionEvent.obtain(29, -1065);
				TranslateView.getActionHandler(translateView).dispatchAction(event);
				// Events come from a pool via obtain and go back to it after dispatch.
				event.recycle();
			}
		}
	}
}
