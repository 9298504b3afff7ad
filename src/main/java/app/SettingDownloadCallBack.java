/*
 * Turns download status changes into steps of the setting sync. A type 73 download reaching status
 * 4 hands its file path to onDownloadComplete. A type 7 download reports status 4 as a theme
 * success and status 6 as a failure through sendThemeRecoverResult. Added, progress and removed
 * events are ignored.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class SettingDownloadCallBack extends DownloadTaskCallBack {

    final PublicSettingSyncImpl owner;

    SettingDownloadCallBack(PublicSettingSyncImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(DownloadObserverInfo info) {
    }

    @Override
    public void onProgress(DownloadObserverInfo info) {
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        if (Logging.isDebugLogging()) {
            Logging.i(PublicSettingSyncImpl.TAG, "info.getStatus() = " + info.getStatus() + ", info.getType() = " + info.getType());
        }

        switch (info.getType()) {
            case 73:
                // Status 6 for type 73 leads to nothing, so this callback sends no MSG_PAGE_OPEN
                // when the setting download fails.
                if (4 == info.getStatus()) {
                    owner.onDownloadComplete(info.getFilePath());
                } else if (6 == info.getStatus()) {
                }
                break;
            case 7:
                if (4 == info.getStatus()) {
                    owner.sendThemeRecoverResult(true);
                } else if (6 == info.getStatus()) {
                    owner.sendThemeRecoverResult(false);
                }
                break;
            default:
                break;
        }
    }

}
