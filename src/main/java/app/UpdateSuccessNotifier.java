/*
 * Runs on the serial "bundleUpdate" queue after a successful install. Under the observers' lock it
 * broadcasts onSuccess for the package to all observers. It then posts the end-of-update message
 * so the timeout and the mark go, tells the store the install finished, and removes download
 * records of type 24.
 */
package app;

import android.os.Message;
import android.os.RemoteException;

class UpdateSuccessNotifier implements Runnable {
    final UpdateInstallCallback callback;

    UpdateSuccessNotifier(UpdateInstallCallback updateInstallCallback) {
        callback = updateInstallCallback;
    }

    @Override
    public void run() {
        // 通知观察者组件更新成功
        synchronized (callback.owner.observers) {
            int length = callback.owner.observers.beginBroadcast();
            for (int i = 0; i < length; i++) {
                try {
                    callback.owner.observers.getBroadcastItem(i).onSuccess(callback.bundleName);
                } catch (RemoteException e) {
                    // Ignore
                }
            }
            callback.owner.observers.finishBroadcast();
        }
        callback.owner.handler.removeMessages(0, callback.bundleName);
        Message msg = callback.owner.handler.obtainMessage(1, callback.bundleName);
        callback.owner.handler.sendMessage(msg);
        callback.owner.bundleStore.onInstallFinished();

        // 清除下载模块中组件类型的下载任务记录
        callback.owner.downloadBinderManager.removeByType(24);
    }
}
