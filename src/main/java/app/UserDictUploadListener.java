/*
 * Handles the server's reply to the upload request that uploadUserDict builds. A successful
 * BasicInfo stamps the local and account backup times with one shared timestamp and reports state
 * 3 for operation 9. A null or unsuccessful reply, and a network error, both report (9, 4, -3).
 * onComplete forwards the request id to the status reporter.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class UserDictUploadListener implements RequestListener {

    final UserDictSyncManager manager;

    UserDictUploadListener(final UserDictSyncManager manager2) {
        manager=manager2;
    }

    @Override
    public void onSuccess(final Object o, final long n) {
        this.handleUploadResult((BasicInfo)o, n);
    }

    public void handleUploadResult(final BasicInfo basicInfo, final long n) {
        if (basicInfo != null && basicInfo.mSuccessful) {
            // The time is read once so that both backup times match exactly.
            final long currentTimeMillis = System.currentTimeMillis();
            RunConfig.setLastBackupLocalTime(2, currentTimeMillis);
            RunConfig.setAccountLastBackupTime(currentTimeMillis);
            this.manager.statusReporter.updateSyncState(9, 3, 0);
            return;
        }
        this.manager.statusReporter.updateSyncState(9, 4, -3);
    }

    @Override
    public void onError(final FlyNetException ex, final long n) {
        this.manager.statusReporter.updateSyncState(9, 4, -3);
    }

    @Override
    public void onComplete(final long n) {
        if (Logging.isDebugLogging()) {
            Logging.d("UserdictSyncImpl", "upload user dict end");
        }
        this.manager.statusReporter.onRequestComplete(n);
    }
}
