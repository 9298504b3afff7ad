/*
 * Broadcasts onCheckError for one package name to all registered observers, holding the observers'
 * lock for the whole beginBroadcast/finishBroadcast pair.
 */
package app;

import android.os.RemoteException;

class CheckErrorNotifier implements Runnable {
    final String bundleName;
    final BundleUpdateManagerImpl owner;

    CheckErrorNotifier(BundleUpdateManagerImpl bundleUpdateManagerImpl, String packageName) {
        owner = bundleUpdateManagerImpl;
        bundleName = packageName;
    }

    @Override
    public void run() {
        synchronized (owner.observers) {
            int length = owner.observers.beginBroadcast();
            for (int i = 0; i < length; i++) {
                // A RemoteException from one observer is swallowed so the loop goes on to the
                // others.
                try {
                    owner.observers.getBroadcastItem(i).onCheckError(bundleName);
                } catch (RemoteException e) {
                    // Ignore
                }
            }
            owner.observers.finishBroadcast();
        }
    }
}
