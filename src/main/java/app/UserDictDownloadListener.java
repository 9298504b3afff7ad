/*
 * Handles the server's reply to the dictionary download request. A successful reply is stored on
 * the manager, and its items are scanned for a type-2 entry and a type-5 associate entry. The
 * type-2 URL is then passed to downloadFile as a type-4 download, which UserDictDownloadCallback
 * follows up. Every other outcome ends in one updateSyncState call for operation 8, each with its
 * own state and code.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.blc.entity.UserDictInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.depend.download.DownloadUtils;

class UserDictDownloadListener implements RequestListener {

    final UserDictSyncManager manager;

    UserDictDownloadListener(final UserDictSyncManager manager2) {
        manager=manager2;

    }

    @Override
    public void onSuccess(final Object o, final long n) {
        this.handleDownloadResult((UserDictInfo)o, n);
    }

    public void handleDownloadResult(final UserDictInfo downloadedInfo, final long n) {
        if (downloadedInfo != null && downloadedInfo.mSuccessful) {
            // The reply is stored before any check, so the download callback can later look up the
            // compress flags of items 2 and 5 in this same reply.
            manager.downloadedInfo = downloadedInfo;
            if (manager.hasUserDictItem(manager.downloadedInfo)) {
                if (SdCardUtils.checkSDCardStatus()) {
                    UserDictInfo.UserDictItem mobileNoItem = null;
                    if (manager.downloadedInfo.mUserDictInfo != null) {
                        // If several items share a type, the last one wins, both for the type-2
                        // pick and for associateItem.
                        for (final UserDictInfo.UserDictItem userDictItem : manager.downloadedInfo.mUserDictInfo) {
                            if (userDictItem.mType == 2) {
                                mobileNoItem = userDictItem;
                            }
                            if (userDictItem.mType != 5) {
                                continue;
                            }
                            manager.associateItem = userDictItem;
                        }
                    }
                    if (mobileNoItem != null) {
                        // This returns without reporting, because the outcome is reported later by
                        // the callback and reloadUserDict.
                        manager.downloadFile(4, manager.context.getString(AppResIds.StringIds.setting_acount_user_dict_recover), manager.context.getString(AppResIds.StringIds.setting_acount_user_dict_recover_msg), mobileNoItem.mDictUrl, DownloadUtils.getDownloadPath(), 262156);
                        return;
                    }
                    // Without a type-2 item there is nothing to restore. This reports state 3 with
                    // code 0, the same values reloadUserDict reports after a successful restore.
                    manager.statusReporter.updateSyncState(8, 3, 0);
                    return;
                }
                else {
                    // The failure codes differ by cause: -1 for the SD card check, -2 when
                    // hasUserDictItem rejects the reply, and -3 for an unsuccessful reply or a
                    // network error.
                    manager.statusReporter.updateSyncState(8, 4, -1);
                }
            }
            else {
                manager.statusReporter.updateSyncState(8, 4, -2);
            }
        }
        else {
            manager.statusReporter.updateSyncState(8, 4, -3);
        }
    }

    @Override
    public void onError(final FlyNetException ex, final long n) {
        manager.statusReporter.updateSyncState(8, 4, -3);
    }

    @Override
    public void onComplete(final long n) {
        this.manager.statusReporter.onRequestComplete(n);
    }
}
