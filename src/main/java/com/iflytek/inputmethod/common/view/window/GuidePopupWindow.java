/*
 * Keeps the platform dismiss hook for itself and passes each dismissal on to two slots. The slot
 * set through the overridden setOnDismissListener runs first, then the extra slot. Either slot may
 * be null or replaced at any time; the value held when the window is dismissed is the one called.
 */
package com.iflytek.inputmethod.common.view.window;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window of a guide. Besides the listener set by setOnDismissListener, an extra dismiss
 * listener hears each dismissal.
 */
public class GuidePopupWindow extends PopupWindow {

    private OnDismissListener extraDismissListener;
    private OnDismissListener dismissListener;

    public GuidePopupWindow(Context context, boolean touchable) {
        super(context);
        setTouchable(touchable);
        // Registered on super only here; because setOnDismissListener is overridden, later calls
        // fill a slot instead of replacing this dispatcher.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (extraDismissListener != null) {
                    extraDismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Only stores the listener; the dispatcher built in the constructor calls it.
        dismissListener = onDismissListener;
    }

    public void setExtraDismissListener(OnDismissListener listener) {
        extraDismissListener = listener;
    }
}
