/*
 * Receives the download service bound in the manager's constructor. On connect it stores the
 * service on the manager and registers the manager's download listener, unless the manager was
 * destroyed. On disconnect it unregisters that listener and clears the field, after which
 * startDownload queues nothing.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;

class ServiceConnectionListener implements BundleServiceListener {
    private final BundleUpdateManagerImpl owner;

    ServiceConnectionListener(BundleUpdateManagerImpl manager) {
        owner = manager;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int flag) {
        if (owner.destroyed) {
            return;
        }
        owner.downloadBinderManager = (DownloadBinderManager) service;
        owner.downloadBinderManager.registerDownloadTaskObserver(owner.downloadTaskListener);
    }

    @Override
    public void onServiceDisconnected(String serviceName, int flag) {
        if (Logging.isDebugLogging()) {
            Logging.i("ObservableBundleUpdateManagerImpl", "下载服务断开连接");
        }
        owner.downloadBinderManager.unregisterDownloadTaskObserver(owner.downloadTaskListener);
        owner.downloadBinderManager = null;
    }
}
