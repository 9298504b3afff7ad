/*
 * Tracks the assist service for PackageWhiteListManager. Connecting stores it and calls
 * checkUpdate, which needs it. Disconnecting clears it, so checkUpdate sends nothing until the
 * next connection.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

class AssistServiceListener implements BundleServiceListener {

    AssistServiceListener(PackageWhiteListManager outer) {
        this.self = outer;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        self.mAssistService = (AssistProcessService) service;
        self.checkUpdate();
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        self.mAssistService = null;
    }

    final PackageWhiteListManager self;
}
