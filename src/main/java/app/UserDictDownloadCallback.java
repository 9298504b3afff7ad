/*
 * Chains the two dictionary downloads that the sync manager starts. When the type-4 download
 * reaches status 4, this starts the type-19 download for the manager's associateItem, if there is
 * one, and restores the type-4 file into the user dictionary. When the type-19 download reaches
 * status 4, its file is restored into the associate path and the callback unbinds itself, which
 * ends the sequence. Status 6 on a type-4 download reports a failed sync. Every other status and
 * type is ignored.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class UserDictDownloadCallback extends DownloadTaskCallBack {
   /**
    * The callback keeps no state of its own: each branch reads context, downloadedInfo,
    * associateItem, downloadHelper and statusReporter from this shared manager.
    */
   final UserDictSyncManager manager;

    UserDictDownloadCallback(final UserDictSyncManager manager2) {
        manager=manager2;

    }

    @Override
    public void onAdded(final DownloadObserverInfo downloadObserverInfo) {
    }

    @Override
    public void onProgress(final DownloadObserverInfo downloadObserverInfo) {
    }

    @Override
    public void onRemoved(final DownloadObserverInfo downloadObserverInfo) {
    }

    @Override
    public void onStatusChanged(final DownloadObserverInfo downloadObserverInfo) {
        if (Logging.isDebugLogging()) {
            Logging.i("UserdictSyncImpl", "info.getStatus() = " + downloadObserverInfo.getStatus() + ", info.getType() = " + downloadObserverInfo.getType());
        }
        if (4 == downloadObserverInfo.getStatus()) {
            switch (downloadObserverInfo.getType()) {
                case 4: {
                    // User dictionary is done; fetch the associate dictionary next
                    if (manager.associateItem != null) {
                        // Types 4 and 19 are the ids handed to downloadFile, so this request is
                        // what later arrives in case 19. It starts before the type-4 file is
                        // restored below.
                        manager.downloadFile(19, manager.context.getString(AppResIds.StringIds.setting_acount_user_dict_recover), manager.context.getString(AppResIds.StringIds.setting_acount_user_dict_recover_msg), manager.associateItem.mDictUrl, DownloadUtils.getDownloadPath(), 262156);
                    }
                    final String filePath = downloadObserverInfo.getFilePath();
                    final String userDictFullName = ResourceFile.getUserDictFullName(manager.context);

                    // The compress flag comes from the reply's type-2 item, which is the item
                    // whose URL started this type-4 download.
                    if (manager.reloadUserDict(filePath, userDictFullName, downloadObserverInfo.getType(), manager.isItemCompressed(manager.downloadedInfo, 2))) {}
                    break;
                }
                case 19: {
                    manager.reloadUserDict(downloadObserverInfo.getFilePath(), ResourceFile.getUserAssociateFullName(manager.context), downloadObserverInfo.getType(), manager.isItemCompressed(manager.downloadedInfo, 5));
                    // This is the only unbind in the callback. When associateItem was null, no
                    // type-19 download starts, this line is never reached, and the observer stays
                    // bound.
                    manager.downloadHelper.unBindObserver(manager.downloadCallback);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else if (6 == downloadObserverInfo.getStatus()) {
            switch (downloadObserverInfo.getType()) {
                case 4: {
                    // This uses the same (8, 4, -2) values that the download listener reports when
                    // hasUserDictItem rejects a reply.
                    manager.statusReporter.updateSyncState(8, 4, -2);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
