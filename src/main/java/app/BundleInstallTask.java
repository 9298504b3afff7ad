/*
 * Runs on the serial "bundleUpdate" queue for one bundle the server reported. When the manager
 * finds it newer than the cached entry, it writes the entry to the config cache and the local
 * store, starts its download and tries an install. Otherwise it posts the end-of-update message,
 * which drops the timeout and the updating mark.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.MapUtils;

import java.util.Map;

class BundleInstallTask implements Runnable {
    final BundleUpdateInfo bundle;
    final BundleUpdateConfig cache;
    final BundleUpdateManagerImpl owner;

    BundleInstallTask(BundleUpdateManagerImpl manager, BundleUpdateInfo info,
                      BundleUpdateConfig bundleConfig) {
        owner = manager;
        bundle = info;
        cache = bundleConfig;
    }

    @Override
    public void run() {
        // isUpgradable returns false for a null cache map, so that case also takes the ending
        // branch.
        if (owner.isUpgradable(bundle, cache.getCachedBundles())) {
            Map<String, BundleUpdateInfo> list = new MapUtils.MapWrapper<String, BundleUpdateInfo>()
                    .append(bundle.getName(), bundle)
                    .map();
            // 读写缓存
            cache.putCachedBundles(list);
            owner.bundleStore.saveBundleInfos(list);
            // 调用下载升级
            owner.startDownload(bundle);
            // 判断是否可以更新
            owner.handleUpdateBundles(bundle.getName());
        } else {
            // 该组件无需更新，移除更新中标签
            owner.handler.removeMessages(0, bundle.getName());
            Message msg = owner.handler.obtainMessage(1, bundle.getName());
            owner.handler.sendMessage(msg);
        }
    }
}
