/*
 * Click listener for the dialog's positive button. It forwards the click to the dialog callback's
 * onPositiveBtnClick when a callback was given.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;

class PositiveClickListener implements View.OnClickListener {

    final EmojiSender sender;
    final IDialogCallback callback;

    PositiveClickListener(EmojiSender sender,IDialogCallback callback){
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onPositiveBtnClick();
        }
    }
}
