/*
 * Listens to the backup upload request: success and error results lead to no action. On completion
 * it reports the request id to the owner's sync callback and deletes the file at backupFilePath,
 * which createBackupFile wrote for this upload.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;

class UploadSettingListener implements RequestListener<BasicInfo> {

    final PublicSettingSyncImpl owner;

    UploadSettingListener(PublicSettingSyncImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BasicInfo basicInfo, long requestId) {
        handleUploadResult(basicInfo, requestId);
    }

    public void handleUploadResult(BasicInfo basicInfo, long requestId) {
    }

    @Override
    public void onError(FlyNetException e, long requestId) {
    }

    @Override
    public void onComplete(long requestId) {
        if (Logging.isDebugLogging()) {
            Logging.d(PublicSettingSyncImpl.TAG, "upload public setting end");
        }

        // 任务结束
        owner.syncCallback.onRequestComplete(requestId);

        // 清除备份配置文件
        FileUtils.deleteFile(PublicSettingSyncImpl.backupFilePath);
    }

}
