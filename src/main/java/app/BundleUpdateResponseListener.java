/*
 * Turns the server reply for one request task into the next step. On success it picks the matching
 * item with the highest version and passes it to checkAndInstall. A null reply, no matching item
 * or a network error instead posts the end-of-update message and notifies observers of a result
 * error. The do/while(false) lets each exit leave with break.
 */
package app;

import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Map;

class BundleUpdateResponseListener implements RequestListener {
    final BundleUpdateRequestTask task;

    BundleUpdateResponseListener(BundleUpdateRequestTask bundleUpdateRequestTask) {
        task = bundleUpdateRequestTask;
    }

    @Override
    public void onSuccess(Object result, long runId) {
        BundleUpdate.BundleUpdateResponse response = (BundleUpdate.BundleUpdateResponse) result;
        handleResponse(response, runId);
    }

    public void handleResponse(BundleUpdate.BundleUpdateResponse response, long runId) {
        do {
            if (task.owner.destroyed) {
                break;
            }
            if (response == null) {
                task.owner.handler.removeMessages(0, task.bundleName);
                Message msg = task.owner.handler.obtainMessage(1, task.bundleName);
                task.owner.handler.sendMessage(msg);
                // 通知观察者结果错误
                task.owner.notifyResultError(task.bundleName);
                break;
            }
            // 有结果，处理后台返回的数据
            task.owner.logResponse(response);
            BundleUpdateInfo bundle = null;
            // Items match by exact name. If requiredVersion is a digit string, only items whose
            // version string equals it count; otherwise every item of that name counts. Example:
            // requiredVersion "8" with items "7" and "8" keeps "8"; an empty one with "7" and "9"
            // keeps 9.
            for (BundleUpdate.BundleResItem item : response.res) {
                if (item == null || !TextUtils.equals(task.bundleName, item.name)) {
                    continue;
                }
                if (TextUtils.isEmpty(task.requiredVersion)
                        || !TextUtils.isDigitsOnly(task.requiredVersion)
                        || TextUtils.equals(task.requiredVersion, item.version)) {
                    BundleUpdateInfo serverBundle = task.owner.toBundleInfo(item);
                    // 取版本号最高的组件
                    if (bundle == null || bundle.getVersion() < serverBundle.getVersion()) {
                        bundle = serverBundle;
                    }
                }
            }
            if (bundle == null) {
                // 该组件无需更新，移除更新中标签
                task.owner.handler.removeMessages(0, task.bundleName);
                Message msg = task.owner.handler.obtainMessage(1, task.bundleName);
                task.owner.handler.sendMessage(msg);
                // 通知观察者结果错误
                task.owner.notifyResultError(task.bundleName);
                break;
            }
            // The updating mark stays set here; the install task's ending paths or the timeout
            // clear it.
            task.owner.checkAndInstall(bundle);
        } while (false);
    }

    @Override
    public void onError(FlyNetException e, long runId) {
        // Ends like a null reply, and adds an op-log count with d_type "1"; the handler's timeout
        // path counts the same opcode with d_type "2".
        task.owner.handler.removeMessages(0, task.bundleName);
        Message msg = task.owner.handler.obtainMessage(1, task.bundleName);
        task.owner.handler.sendMessage(msg);
        // 通知观察者结果错误
        task.owner.notifyResultError(task.bundleName);
        // 上报 FT15517 组件更新后台结果异常 的上报计数
        Map<String, String> map = MapUtils
                .create()
                .append("opcode", "FT15517")
                .append("d_type", "1")
                .map();
        LogAgent.collectOpLog(map);
    }

    @Override
    public void onComplete(long runId) {
        // Ignore
    }
}
