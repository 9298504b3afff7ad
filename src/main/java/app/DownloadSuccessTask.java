/*
 * Handles a finished download of a bundle. It reads the name and version that startDownload put
 * into the extras. If the stored entry has that version and the same URL, it records the
 * downloaded file path on that entry. It then asks the manager to try the install whether or not
 * they matched.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.assist.bundleupdate.BundleDownloadObserver;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

public class DownloadSuccessTask implements Runnable {
    final DownloadObserverInfo info;
    final BundleDownloadObserver owner;

    public DownloadSuccessTask(BundleDownloadObserver observer, DownloadObserverInfo downloadInfo) {
        owner = observer;
        info = downloadInfo;
    }

    @Override
    public void run() {
        String packageName = info.getExtra().getString("package_name");
        int requireVer = info.getExtra().getInt("version");
        BundleDownloadInfo cacheBundle = owner.manager.bundleStore.getBundle(packageName);
        // Version and URL must both match, so a download made for an older entry does not set its
        // path on a newer one.
        if (cacheBundle != null
                && cacheBundle.getVersion() == requireVer
                && StringUtils.isEquals(cacheBundle.getUrl(), info.getUrl())) {
            if (Logging.isDebugLogging()) {
                Logging.i("ObservableBundleUpdateManagerImpl", "组件下载成功, bundle = " + cacheBundle);
            }
            cacheBundle.setFilePath(info.getFilePath());
        }
        // 继续判断是否可以更新
        owner.manager.handleUpdateBundles(packageName);
    }
}
