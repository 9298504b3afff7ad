/*
 * Starts or stops translation when the translate button is clicked, accepting at most one click
 * per 500 ms. When idle, it needs a network connection and otherwise shows a toast. It then
 * prepares the view, decides speech mode and marks translation started. It greys the cancel and
 * translate buttons, clears the input hint and dispatches code -9987. When already translating, it
 * dispatches code -1066.
 */
package app;

import android.view.View;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

public class TranslateStartListener implements View.OnClickListener {

	final TranslateView translateView;

	public TranslateStartListener(TranslateView translateView) {
		this.translateView = translateView;
	}

	@Override
	public void onClick(View v) {
		// Without an action handler the click is ignored before any state changes.
		if (TranslateView.getActionHandler(translateView) == null) {
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		// ignore clicks within 500 ms of the previous one
		if (currentTimeMillis - TranslateView.getLastClickTime(translateView) < 500) {
			return;
		}
		// The time is recorded before the network check, so a click rejected for lack of network
		// still opens a new 500 ms window.
		TranslateView.setLastClickTime(translateView, currentTimeMillis);
		ActionEvent event;
		if (!TranslateView.isTranslating(translateView)) {
			if (!NetworkUtils.isNetworkAvailable(TranslateView.getViewContext(translateView))) {
				ToastUtils.show(TranslateView.getViewContext(translateView), TextResources.text_translate_network_unavailable,
						false).show();
				return;
			}
			translateView.prepareTranslate();
			// Speech mode needs speech keyboard mode on and a layout type other than 8.
			TranslateView.setSpeechMode(translateView,
					TranslateView.getLayoutType(translateView) != 8 && Settings.isSpeechKeyboardMode());
			if (TranslateView.isSpeechMode(translateView)) {
				// The start time is stored only in speech mode.
				TranslateView.setSpeechStartTime(translateView, System.currentTimeMillis());
			}
			TranslateView.setTranslateStarted(translateView, true);
			if (TranslateView.getLayoutType(translateView) == 1280 || TranslateView.getLayoutType(translateView) == 1536) {
				if (TranslateView.getController(translateView) == null) {
					// In layouts 1280 and 1536, a missing controller makes the click return
					// without dispatching anything.
					return;
				}
				TranslateView.getController(translateView).prepareInput();
			}
			Settings.setTextTranslateWorking(false);
			event = ActionEvent.obtain(29, -9987);
			if (TranslateView.getCancelButton(translateView) != null) {
				TranslateView.getCancelButton(translateView).setEnabled(false);
				TranslateView.getCancelButton(translateView).setTextColor(TranslateView.getSecondaryColor(translateView));
			}
			if (TranslateView.getInputView(translateView) != null) {
				TranslateView.getInputView(translateView).setHint("");
				TranslateView.getInputView(translateView).setHighlight(false);
			}
			TranslateView.getTranslateButton(translateView).setTextColor(TranslateView.getDisabledColor(translateView));
		} else {
			event = ActionEvent.obtain(29, -1066);
		}
		TranslateView.getActionHandler(translateView).dispatchAction(event);
		// Recycled here after the handler has consumed it.
		event.recycle();
	}
}
