/*
 * Checks an image file off the main thread before sending. It reads the picture type, rejects type
 * 0 with ERROR_INSTALL, converts type 2 to a JPG in a cache directory and passes other types
 * through unchanged. The result is posted to the sender's handler, with the host message type as
 * what and the picture type as arg1.
 */
package app;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

class ImageSendTask implements Runnable {

    final EmojiSender sender;
    final String path;
    final SendResultCallback callback;
    final int messageType;

    ImageSendTask(EmojiSender sender,String path,SendResultCallback callback, int messageType){
        this.sender = sender;
        this.path = path;
        this.callback = callback;
        this.messageType = messageType;
    }

    @Override
    public void run() {
        int type = BitmapUtils.getPictureType(new File(path));
        // Type 0 is posted even without a callback, and handleMessage then skips the notification.
        if (type == 0) {
            sender.messageHandler.obtainMessage(EmojiSender.SEND_EXCEPTION, EmojiSender.ERROR_INSTALL, 0,
                    new EmojiSender.SendRequest(path, callback)).sendToTarget();
        } else {
            if (type == 2) {
                // 先转换为 jpg 再发送
                String cacheDir = Environment.getSdcardFlyImePath() + "doutucache" + File.separator;
                File file = new File(cacheDir);
                // Earlier temporary files are deleted one by one before each conversion, and a
                // missing directory is created instead.
                if (file.exists() && file.isDirectory()) {
                    File[] childFile = file.listFiles();
                    if (childFile != null) {
                        for (File child : childFile) {
                            child.delete();
                        }
                    }
                } else {
                    file.mkdirs();
                }
                // The millisecond timestamp gives each converted copy a new name.
                String tempFileName = cacheDir + "qq_tmp_picture" + System.currentTimeMillis();
                boolean success = BitmapUtils.changePngToJpg(path, tempFileName);
                if (success) {
                    sender.messageHandler.obtainMessage(messageType, type, 0, new EmojiSender.SendRequest(tempFileName, callback)).sendToTarget();
                } else if (callback != null) {
                    sender.messageHandler.obtainMessage(EmojiSender.SEND_EXCEPTION, EmojiSender.ERROR_INSTALL, 0, new EmojiSender.SendRequest(null, callback)).sendToTarget();
                }
            } else {
                sender.messageHandler.obtainMessage(messageType, type, 0,
                        new EmojiSender.SendRequest(path, callback)).sendToTarget();
            }
        }
    }
}
