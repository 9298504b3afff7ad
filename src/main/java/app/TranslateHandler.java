/*
 * Forwards each message to TranslateView.onHandlerMessage, holding the view through a weak
 * reference so queued messages do not keep it alive. Messages that arrive after the view is
 * collected are dropped.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

import java.lang.ref.WeakReference;

public final class TranslateHandler extends Handler {

	private WeakReference<TranslateView> viewRef;

	public TranslateHandler(TranslateView view, TranslateClickListener tag) {
		this(view);
	}

	private TranslateHandler(TranslateView view) {
		viewRef = new WeakReference<TranslateView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (viewRef != null && viewRef.get() != null) {
			TranslateView.onHandlerMessage(viewRef.get(), msg);
		}
	}
}
