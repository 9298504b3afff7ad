/*
 * Watches download status for the white-list resource. When a download reports status 4, it hands
 * the file path and title to ZipExtractTask on a background thread. Added, progress and removed
 * events are ignored, as are null infos.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

class ResourceDownloadCallback extends DownloadTaskCallBack {

    ResourceDownloadCallback(PackageWhiteListManager outer) {
        this.self = outer;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo observerInfo) {
        if (observerInfo == null) {
            return;
        }
        if (observerInfo.getStatus() == 4) {
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "download success");
            }
            final String filePath = observerInfo.getFilePath();
            // ZipExtractTask later stores this title as the installed version, which onSuccess
            // compares against the next response's version.
            final String title = observerInfo.getTitle();
            AsyncExecutor.execute(new ZipExtractTask(this, filePath, title));
        }
    }

    @Override
    public void onRemoved(DownloadObserverInfo observerInfo) {
    }

    @Override
    public void onProgress(DownloadObserverInfo observerInfo) {
    }

    @Override
    public void onAdded(DownloadObserverInfo observerInfo) {
    }

    final PackageWhiteListManager self;
}
