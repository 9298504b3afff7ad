/*
 * Background step of updateBundle. It flushes the framework's persistent state, then builds a
 * bundle-update protobuf request. It hands that request to RequestManager with a
 * BundleUpdateResponseListener bound to this task. The listener later reads the task's name and
 * required version to filter the reply.
 */
package app;

import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

class BundleUpdateRequestTask implements Runnable {
    final String bundleName;
    final String requiredVersion;
    final BundleUpdateManagerImpl owner;

    BundleUpdateRequestTask(BundleUpdateManagerImpl manager, String packageName, String requireVer) {
        owner = manager;
        bundleName = packageName;
        requiredVersion = requireVer;
    }

    @Override
    public void run() {
        // 写出缓存
        FigiFacade.syncForPersistent();
        // 发送请求，获取服务器端组件更新信息并处理
        final BundleUpdate.BundleUpdateRequest request = new BundleUpdate.BundleUpdateRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos("undefine");
        request.timestamp = "";
        BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        builder.url(UrlAddresses.getUrlNonblocking("operationblc"))
                .listener(new BundleUpdateResponseListener(this))
                .body(request)
                .version("3.0")
                .operionType(94)
                .cmd("6016");
        // Queuing is the last step here; the outcome arrives later in the listener's onSuccess or
        // onError.
        RequestManager.addRequest(builder.build());
    }
}
