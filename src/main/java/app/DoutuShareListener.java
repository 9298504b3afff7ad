/*
 * Dismisses the share dialog it was constructed with once a share target is chosen, and logs that
 * event when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.share.view.window.SharePopupWindow;

class DoutuShareListener implements SharePopupWindow.IShareListener {

    final DoutuLianXiangModeManager manager;
    final ShareDialog shareDialog;

    DoutuShareListener(DoutuLianXiangModeManager manager, ShareDialog shareDialog) {
        this.manager = manager;
        this.shareDialog = shareDialog;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onSharedTo(int shareLocation) {
        // The dialog is fixed at construction, so each listener serves exactly one dialog.
        shareDialog.dismiss();
        if (Logging.isDebugLogging()) {
            Logging.d("DoutuLianXiangPopupModeManager", "onSharedTo");
        }
    }

}
