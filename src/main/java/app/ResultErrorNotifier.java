package app;

import android.os.RemoteException;

/**
 * Same pattern as CheckErrorNotifier, but calls onResultError. finishBroadcast must follow every
 * beginBroadcast.
 */
class ResultErrorNotifier implements Runnable {
    final String bundleName;
    final BundleUpdateManagerImpl owner;

    ResultErrorNotifier(BundleUpdateManagerImpl bundleUpdateManagerImpl, String packageName) {
        owner = bundleUpdateManagerImpl;
        bundleName = packageName;
    }

    @Override
    public void run() {
        synchronized (owner.observers) {
            int length = owner.observers.beginBroadcast();
            for (int i = 0; i < length; i++) {
                try {
                    owner.observers.getBroadcastItem(i).onResultError(bundleName);
                } catch (RemoteException e) {
                    // Ignore
                }
            }
            owner.observers.finishBroadcast();
        }
    }
}
