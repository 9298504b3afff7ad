/*
 * Watches the chat-background package download started by ChatBgResponseListener and reacts only
 * to status changes. Status 4 records the version captured at construction, sets the superscript
 * flag and passes the info to the manager's onDownloadFinished. Status 6 only detaches. Both
 * statuses unbind this observer from the helper, while other statuses and the added, removed and
 * progress events are ignored.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class DownloadStatusObserver extends DownloadTaskCallBack {
    final ChatBgResponseListener listener;
    final String version;
    final DownloadHelper helper;
    DownloadStatusObserver(ChatBgResponseListener listener,String version, DownloadHelper helper) {
        super();
        this.listener = listener;
        this.version = version;
        this.helper = helper;
    }
    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        // A null info is ignored, and the observer stays bound.
        if (info != null) {
            int type = info.getStatus();
            switch (type) {
                case 4:

                    RunConfig.setChatBgVersion(version);
                    RunConfig.setIsChatBgSetShowSuperScript(true);
                    listener.owner.onDownloadFinished(info);
                    helper.unBindObserver(DownloadStatusObserver.this);
                    break;
                case 6:
                    helper.unBindObserver(DownloadStatusObserver.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {

    }

    @Override
    public void onAdded(DownloadObserverInfo info) {

    }

    @Override
    public void onProgress(DownloadObserverInfo info) {

    }
}
