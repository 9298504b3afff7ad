/*
 * Runs the update of a bundle, one request per name at a time. updateBundle checks its
 * preconditions, marks the name, arms a 15 s timeout on the main-looper handler and runs a request
 * task; that task's listener calls checkAndInstall. checkAndInstall queues a BundleInstallTask on
 * the serial "bundleUpdate" queue, which caches the info, calls startDownload and then
 * handleUpdateBundles. The ending paths post message 1 for the name, which removes the timeout and
 * the mark in updatingBundles. The download service arrives through serviceListener, so
 * downloadBinderManager stays null until it connects.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.figi.BundleItem;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.assist.bundleupdate.BundleDownloadObserver;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.assist.bundleupdate.ObservableBundleUpdateManager;
import com.iflytek.inputmethod.depend.bundleupdate.IBundleUpdateObserver;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleUpdateManagerImpl implements ObservableBundleUpdateManager {
    public Context context;
    public BundleContext bundleContext;
    public LocalBundleStore bundleStore;
    public BundleFileManager bundleFileManager;
    public BundleUpdateConfig bundleConfig;
    public DownloadBinderManager downloadBinderManager;
    /**
     * Updating marks, guarded by locking this map. A name maps to true while its update runs, and
     * removing the entry ends it; a missing entry counts as not updating.
     */
    public final Map<String, Boolean> updatingBundles = new HashMap<>();

    /**
     * Set first in destroy(); handleResponse, the service listener and the install callback check
     * it and drop their work once it is set.
     */
    public boolean destroyed;
    @SuppressLint("HandlerLeak")
    public Handler handler = new UpdateMessageHandler(this, Looper.getMainLooper());
    public BundleServiceListener serviceListener = new ServiceConnectionListener(this);

    public BundleUpdateManagerImpl(Context context, BundleContext bundleContext, BundleUpdateConfig bundleConfig) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.bundleConfig = bundleConfig;
        bundleStore = new LocalBundleStore(this.context);
        bundleFileManager = new BundleFileManager(this.context);
        bundleFileManager.start();
        // downloadBinderManager is assigned only in ServiceConnectionListener.onServiceConnected,
        // so until that runs startDownload returns without queuing anything.
        this.bundleContext.bindService(DownloadBinderManager.class.getName(), serviceListener);
    }

    /**
     * Registered with the download service when it connects, and unregistered on disconnect or in
     * destroy().
     */
    public IDownloadTaskListener downloadTaskListener = new BundleDownloadObserver(this);

    /**
     * The notifiers hold this lock across each beginBroadcast/finishBroadcast pair, and register
     * and unregister take the same lock, so no two of these run at once.
     */
    @NonNull
    public final RemoteCallbackList<IBundleUpdateObserver> observers = new RemoteCallbackList<>();

    @Override
    public void registerObserver(@NonNull IBundleUpdateObserver observer) {
        synchronized (observers) {
            observers.register(observer);
        }
    }

    @Override
    public void unRegisterObserver(@NonNull IBundleUpdateObserver observer) {
        synchronized (observers) {
            observers.unregister(observer);
        }
    }

    @Override
    public void updateBundle(@NonNull String packageName, @Nullable String requireVer) {
        // Early exit for a name already in flight. The check-and-set is repeated under the lock
        // below, because two callers can both get past this point.
        if (checkBundleUpdating(packageName)) {
            // 该组件的更新请求已经发起
            return;
        }
        if (bundleConfig == null) {
            return;
        }
        // A numeric requireVer lets the request go on only if a cached entry exists and its
        // version is below it. Example: with cached version 5, "5" fails here and reports a check
        // error, while "6" continues. An empty or non-numeric requireVer skips this gate.
        if ((!TextUtils.isEmpty(requireVer) && TextUtils.isDigitsOnly(requireVer))) {
            Map<String, BundleUpdateInfo> bundleInfos = bundleConfig.getCachedBundles();
            if (bundleInfos == null
                    || bundleInfos.get(packageName) == null
                    || bundleInfos.get(packageName).getVersion() >= ConvertUtils.getInt(requireVer)) {
                notifyCheckError(packageName);
                return;
            }
        }
        // Needs the bundle framework enabled, both settings on and a network. Failing any of them
        // reports a check error before the name is marked.
        if (!canUpdate()) {
            notifyCheckError(packageName);
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ObservableBundleUpdateManagerImpl", "start to update all bundles");
        }
        // Check and set in one locked block, so only one caller per name passes this point until
        // the mark is removed.
        synchronized (updatingBundles) {
            if (checkBundleUpdating(packageName)) {
                return;
            }
            updatingBundles.put(packageName, true);
        }
        // 发送请求逻辑执行超时信息（消息 0：超时，消息 1：更新结束）
        Message msg = handler.obtainMessage(0, packageName);
        // If nothing finishes within 15 s, the handler clears the mark. Handler.removeMessages
        // compares obj by reference; the handler posts interned names, and the end of the update
        // (message 1) removes this timeout.
        handler.sendMessageDelayed(msg, 15 * 1000L);
        // 发送请求、检查结果
        AsyncExecutor.execute(new BundleUpdateRequestTask(this, packageName, requireVer));
    }

    @Override
    @MainThread
    public boolean checkBundleUpdating(@NonNull String packageName) {
        synchronized (updatingBundles) {
            // A null entry is tested before the Boolean is unboxed, so an unknown name returns
            // false.
            return updatingBundles.get(packageName) != null && updatingBundles.get(packageName);
        }
    }

    /**
     * Sets destroyed first, so late callbacks that check it stop. Only what-0 timeouts are removed
     * from the handler, and the marks are cleared here directly. Each released field is set to
     * null, and startDownload and the install task path read those fields.
     */
    public void destroy() {
        destroyed = true;
        observers.kill();
        handler.removeMessages(0);
        synchronized (updatingBundles) {
            updatingBundles.clear();
        }
        if (bundleFileManager != null) {
            bundleFileManager.stop();
            bundleFileManager = null;
        }
        if (downloadBinderManager != null) {
            downloadBinderManager.unregisterDownloadTaskObserver(downloadTaskListener);
            downloadBinderManager = null;
        }
        if (bundleStore != null) {
            bundleStore.release();
            bundleStore = null;
        }
        bundleContext.unBindService(serviceListener);
    }

    @MainThread
    public void removeUpdatingBundle(@NonNull String packageName) {
        synchronized (updatingBundles) {
            updatingBundles.remove(packageName);
        }
    }

    /**
     * Used for requests rejected before any mark is set; notifyResultError below is used once the
     * request has run.
     */
    public void notifyCheckError(final String packageName) {
        // 异步执行（此方法中存在同步调观察者的回调方法）
        AsyncExecutor.execute(new CheckErrorNotifier(this, packageName));
    }

    public void notifyResultError(final String packageName) {
        AsyncExecutor.execute(new ResultErrorNotifier(this, packageName));
    }

    public boolean canUpdate() {
        return FigiFacade.isEnabled()
                && AssistSettings.isBlcBackground()
                && AssistSettings.isPrivacyAuthorized()
                && NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Copies a server item into the local model. version and type are strings passed through
     * ConvertUtils.getInt, so a version of "12" becomes 12.
     */
    public BundleUpdateInfo toBundleInfo(BundleUpdate.BundleResItem bundle) {
        BundleUpdateInfo info = new BundleUpdateInfo();
        info.setName(bundle.name);
        info.setVersion(ConvertUtils.getInt(bundle.version));
        info.setUrl(bundle.linkUrl);
        info.setType(ConvertUtils.getInt(bundle.type));
        info.setFileSize(bundle.fileSize);
        info.setFileCheck(bundle.fileCheck);
        info.setExtras(bundle.extras);
        return info;
    }

    /**
     * The string is built only when debug logging is on, so the loop over response.res costs
     * nothing otherwise.
     */
    public void logResponse(@NonNull BundleUpdate.BundleUpdateResponse response) {
        if (Logging.isDebugLogging()) {
            StringBuilder sb = new StringBuilder();
            sb.append("bundles:[");
            for (BundleUpdate.BundleResItem bundle : response.res) {
                sb.append("{nickname").append(":").append(bundle.name).append(",");
                sb.append("version").append(":").append(bundle.version).append(",");
                sb.append("downloadUrl").append(":").append(bundle.linkUrl).append(",");
                sb.append("type").append(":").append(bundle.type).append(",");
                sb.append("fileSize").append(":").append(bundle.fileSize).append(",");
                sb.append("fileCheck").append(":").append(bundle.fileCheck).append("},");
            }
            sb.append("],");
            sb.append("timestamp:").append(response.timestamp);
            Logging.i("ObservableBundleUpdateManagerImpl", "GetBundleUpdate Success, response = " + sb.toString());
        }
    }

    public void checkAndInstall(@NonNull BundleUpdateInfo bundle) {
        if (bundleConfig == null) {
            return;
        }
        // UpdateInstallCallback uses the same serial key, so install tasks and success
        // notifications run one after another.
        AsyncExecutor.executeSerial(new BundleInstallTask(this, bundle, bundleConfig), "bundleUpdate");
    }

    /**
     * True only when canInstall accepts this bundle, a cached entry of the same name exists, the
     * server version is strictly greater and the type is 1 or 2. Example: cached 3 and server 4
     * with type 2 passes; type 0, server 3, or a name missing from the cache fails.
     */
    public boolean isUpgradable(@NonNull BundleUpdateInfo bundle, Map<String, BundleUpdateInfo> map) {
        if (map == null || bundleConfig == null) {
            return false;
        }
        // canInstall takes a map, so the single bundle is wrapped in one keyed by its name.
        Map<String, BundleUpdateInfo> installLimit = new MapUtils.MapWrapper<String, BundleUpdateInfo>()
                .append(bundle.getName(), bundle)
                .map();
        if (!bundleConfig.canInstall(installLimit)) {
            if (Logging.isDebugLogging()) {
                Logging.i("ObservableBundleUpdateManagerImpl", "getUpdateBundles | 该组件不满足条件无法升级。");
            }
            return false;
        }
        // 校验下发的组件的版本是否高于当前版本
        BundleUpdateInfo localBundle = map.get(bundle.getName());
        return localBundle != null && bundle.getVersion() > localBundle.getVersion()
                && (bundle.getType() == 2
                || bundle.getType() == 1);
    }

    public void startDownload(@NonNull BundleDownloadInfo bundle) {
        // Without a connected service nothing is queued and no end message is posted, so only the
        // 15 s timeout clears the mark.
        if (downloadBinderManager == null) {
            return;
        }
        // The extras carry the name and version so that DownloadSuccessTask can match the finished
        // download against the stored entry.
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("package_name", bundle.getName());
        extra.putInt("version", bundle.getVersion());
        extra.putString("from", BundleUpdateManagerImpl.class.getName());
        extra.putString("backup_link_url", bundle.getBackupUrl());
        // 下载任务标志位，取决于组件类型
        int flag = 262152;
        // The type picks the flag: type 1 uses 262216, any type other than 0 or 1 uses 262184, and
        // type 0 keeps the default. Type 0 also posts the end message at once, yet still reaches
        // the download step below.
        switch (bundle.getType()) {
            case 0:
                handler.removeMessages(0, bundle.getName());
                Message msg = handler.obtainMessage(1, bundle.getName());
                handler.sendMessage(msg);
                break;
            case 1:
                flag = 262216;
                break;
            default:
                flag = 262184;
                break;
        }
        // An empty file path means the file is not downloaded yet, so it is queued. A path already
        // set means there is nothing to fetch, so the update ends here.
        if (TextUtils.isEmpty(bundle.getFilePath())) {
            // 加入下载队列
            if (Logging.isDebugLogging()) {
                Logging.i("ObservableBundleUpdateManagerImpl", "handleDownloadBundles | 开始下载组件 = " + bundle.getName());
            }
            // 24 is the download type whose records UpdateSuccessNotifier later clears with
            // removeByType(24).
            downloadBinderManager.startDownload(24, null, bundle.getDownloadName(), bundle.getUrl(),
                    DownloadUtils.getDownloadPath(), extra, flag);
        } else {
            handler.removeMessages(0, bundle.getName());
            Message msg = handler.obtainMessage(1, bundle.getName());
            handler.sendMessage(msg);
        }
    }

    /**
     * Called after caching from BundleInstallTask and after a download from DownloadSuccessTask.
     * It installs only when the stored entry is newer than the framework's pending version.
     * Example: stored 7 and pending 6 builds an item; pending 7 builds none, and the update ends.
     */
    public void handleUpdateBundles(String packageName) {
        // Before the store is ready it returns without posting an end message, so only the timeout
        // clears the mark.
        if (!bundleStore.isReady()) {
            return;
        }
        BundleItem bundleItem = null;
        // Scans every registered bundle for nicknames equal to packageName; if several match, the
        // last qualifying one is kept.
        for (BundleInfo bundle : FigiFacade.getBundleInfoMap().values()) {
            String nickName = bundle.getNickName();
            if (!TextUtils.equals(packageName, nickName)) {
                continue;
            }
            BundleDownloadInfo downloadBundle = null;
            if (nickName != null) {
                downloadBundle = bundleStore.getBundle(nickName);
            }
            if (downloadBundle != null && downloadBundle.getVersion() > bundle.getPendingVersion()) {
                bundleItem = new BundleItem();
                bundleItem.mNickName = downloadBundle.getName();
                bundleItem.mPackageName = bundle.getPackageName(); // 需要升级的包名
                bundleItem.mVersion = downloadBundle.getVersion();
                bundleItem.mLocation = downloadBundle.getFilePath();
                bundleItem.mMD5 = downloadBundle.getMd5();
            }
        }
        // No newer stored entry: post the end message so the timeout and the mark go.
        if (bundleItem == null) {
            handler.removeMessages(0, packageName);
            Message msg = handler.obtainMessage(1, packageName);
            handler.sendMessage(msg);
        } else {
            if (Logging.isDebugLogging()) {
                Logging.i("ObservableBundleUpdateManagerImpl", "handleUpdateBundles | 更新组件 = " + bundleItem.mNickName + ":" + bundleItem.mVersion);
            }
            List<BundleItem> updateList = new ArrayList<>();
            updateList.add(bundleItem);
            // The install result comes back through UpdateInstallCallback, which on success queues
            // the notifier that ends the update.
            FigiFacade.updateBundle(updateList, new UpdateInstallCallback(this, packageName));
        }
    }

}
