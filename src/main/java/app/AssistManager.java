package app;

import android.content.Context;

import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;

/**
 * Holds the assist bundle's managers: the notice manager it creates and the bundle update
 * manager handed to it. It hands the bundle's config to the request stack as the client info.
 */
public class AssistManager {

    private NoticeManager mNoticeManager;
    private BundleUpdateManager mBundleUpdateManager;

    public AssistManager(Context context, ConfigStore configStore, UrlAddressStore urlAddressStore, BizLogger bizLogger,
            ServiceWiring wiring, OperationResultListener operationResultListener) {
        // 请求所带的客户端信息取自辅助组件的配置
        ClientInfoManager.getInstance().setAppConfig(configStore);
    }

    public NoticeManager createNoticeManager() {
        mNoticeManager = new NoticeManager();
        return mNoticeManager;
    }

    public void setManager(BundleUpdateManager bundleUpdateManager) {
        mBundleUpdateManager = bundleUpdateManager;
    }

    public void release() {
        mNoticeManager = null;
        mBundleUpdateManager = null;
    }
}
