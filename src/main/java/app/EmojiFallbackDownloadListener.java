/*
 * Receives the result of the fallback download. Success sends the local file by host app, and
 * failure ends the attempt with ERROR_URL.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;

class EmojiFallbackDownloadListener implements OnImageDownloadResultListener{

    final EmojiSender sender;
    final SendResultCallback callback;

    EmojiFallbackDownloadListener(EmojiSender sender, SendResultCallback callback){
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void onFinish(String url, String imagePath) {
        sender.sendByHost(imagePath, callback);
    }

    @Override
    public void onError(String url, int errorCode) {
        // Without a callback the failure is silent. The request carries a null path because
        // nothing is left to send.
        if (callback != null) {
            sender.messageHandler.obtainMessage(EmojiSender.SEND_EXCEPTION, EmojiSender.ERROR_URL, 0,
                    new EmojiSender.SendRequest(null, callback)).sendToTarget();
        }
    }
}
