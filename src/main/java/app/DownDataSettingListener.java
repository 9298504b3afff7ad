/*
 * Handles the server reply to the user-data request started by recoverPublicSetting. A successful
 * reply, a passing SD card check and at least one item lead it to store the first item on the
 * owner and start that item's file download as type 73. An empty or failed reply, or an error,
 * instead posts MSG_PAGE_OPEN to the owner's handler when one exists. Completion is reported to
 * the owner's sync callback.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.blc.entity.DownDataInfo;
import com.iflytek.inputmethod.blc.entity.DownDataItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;

import java.util.List;

class DownDataSettingListener implements RequestListener<DownDataInfo> {

    final PublicSettingSyncImpl owner;

    DownDataSettingListener(PublicSettingSyncImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(DownDataInfo downDataInfo, long requestId) {
        handleDownDataInfo(downDataInfo, requestId);
    }

    public void handleDownDataInfo(DownDataInfo downDataInfo, long requestId) {
        boolean hasData = false;
        // All three checks must pass: a null reply, an unsuccessful flag or a failed SD card check
        // leaves hasData false and takes the MSG_PAGE_OPEN path below.
        if (downDataInfo != null && downDataInfo.mSuccessful &&
                SdCardUtils.checkSDCardStatus()) {
            List<DownDataItem> downDataItems = downDataInfo.mItems;
            if (downDataItems != null && downDataItems.size() > 0) {
                hasData = true;
                // Kept on the owner because onDownloadComplete later passes this item to
                // getFileParam.
                owner.downDataItem = downDataItems.get(0);

                // 取第一项, 下载文件
                owner.startDownload(73, owner.downDataItem);
            }
        }

        // 异常或无数据时, 发送消息页面加载已完成
        if (!hasData && owner.handler != null) {
            owner.handler.sendEmptyMessage(PublicSettingSyncImpl.MSG_PAGE_OPEN);
        }
    }

    @Override
    public void onError(FlyNetException e, long requestId) {
        // 本次任务出错, 发送消息页面加载已完成
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(PublicSettingSyncImpl.MSG_PAGE_OPEN);
        }
    }

    @Override
    public void onComplete(long requestId) {
        // Uses the same request id that downUserData reported through onRequestAdded.
        owner.syncCallback.onRequestComplete(requestId);
    }

}
