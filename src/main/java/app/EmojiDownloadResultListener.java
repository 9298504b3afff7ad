/*
 * Receives the result of the first image download in the send flow. A finished download is sent by
 * host app from its local path, and an error triggers one retry through the fallback downloader.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;

class EmojiDownloadResultListener implements OnImageDownloadResultListener {

    final EmojiSender sender;
    final SendResultCallback callback;
    final String url;
    EmojiDownloadResultListener(EmojiSender sender,SendResultCallback callback,String url){
        this.sender = sender;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onFinish(String url, String imagePath) {
        sender.sendByHost(imagePath, callback);
    }

    @Override
    public void onError(String url, int errorCode) {
        // Uses the URL captured at construction rather than the one passed in.
        sender.fallbackDownloadAndSend(this.url, callback);
    }
}
