package app;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallResult;
import com.iflytek.sdk.thread.AsyncExecutor;

class UpdateInstallCallback implements BundleInstallCallback {
    final String bundleName;
    final BundleUpdateManagerImpl owner;

    UpdateInstallCallback(BundleUpdateManagerImpl bundleUpdateManagerImpl, String packageName) {
        owner = bundleUpdateManagerImpl;
        bundleName = packageName;
    }

    @Override
    public void onFinish(InstallResult installResult) {
        // After destroy() the result is dropped; destroy() has already cleared the marks. A
        // refused install (such as one tried before the file is downloaded) is no success: the
        // update goes on when the download ends, or the timeout clears the mark.
        if (owner.destroyed || installResult.code() != InstallResult.OK.code()) {
            return;
        }
        // Uses the same serial key as BundleInstallTask, so notification runs after any queued
        // install task.
        AsyncExecutor.executeSerial(new UpdateSuccessNotifier(this), "bundleUpdate");
    }
}
