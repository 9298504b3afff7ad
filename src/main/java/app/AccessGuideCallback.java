/*
 * Turns the access-guide dialog's events into SendResultCallback notifications, and each
 * notification is skipped when no callback was given. Confirming opens the accessibility settings
 * and logs the action but does not send the image. Cancelling sends the captured image anyway
 * through sendImageChecked.
 */
package app;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class AccessGuideCallback implements IDialogCallback {

    final EmojiSender sender;
    final SendResultCallback callback;
    final String text;
    final boolean isGif;

    AccessGuideCallback(EmojiSender sender, SendResultCallback callback, String text, boolean isGif){
        this.sender = sender;
        this.callback = callback;
        this.text = text;
        this.isGif = isGif;
    }

    @Override
    public void onDialogShow() {
        if (callback != null) {
            callback.onAccessGuideShow();
        }
    }

    @Override
    public void onPositiveBtnClick() {
        if (callback != null) {
            callback.onAccessGuideOpen();
        }
        CommonSettingUtils.openAccessibilitySettingActivity(sender.context);
        new ActionLogger(sender.context, 2).log();
    }

    @Override
    public void onNegativeBtnClick() {
        if (callback != null) {
            callback.onAccessGuideCancel();
        }
        // Cancelling does not drop the image: it still goes through the same support and
        // empty-path checks as a send that never needed the guide.
        sender.sendImageChecked(text, isGif, callback);
    }
}
