/*
 * Runs after the service binds: installs the new IServiceCall on the connection, swaps a fresh
 * binder into every cached wrapper, fills the cache for each subscribed name, then has the
 * main-thread handler notify listeners.
 */
package app;

import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.servicebus.IServiceCall;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class BinderRebindTask implements Runnable {

    final RemoteServiceConnection owner;
    final IBinder binder;

    BinderRebindTask(RemoteServiceConnection owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public void run() {
        owner.serviceCall = IServiceCall.Stub.asInterface(binder);
        owner.cancelReconnect();

        Map<String, BinderWrapper> cacheCopy;
        synchronized (owner) {
            // Snapshots under the connection's lock so this iteration cannot race the connection's
            // synchronized mutators.
            cacheCopy = new HashMap<>(owner.serviceCache);
        }

        IServiceCall serviceCall = owner.serviceCall;

        if (serviceCall != null) {
            for (Map.Entry<String, BinderWrapper> entry : cacheCopy.entrySet()) {
                try {
                    // A RemoteException skips only this entry; the remaining entries are still
                    // rebound.
                    IBinder binder = serviceCall.call("getService", entry.getKey());
                    entry.getValue().performDestroy();
                    entry.getValue().performBinderChange(binder);
                } catch (RemoteException e) {
                    // ignored
                }
            }
        }

        Map<String, Set<BundleServiceListener>> listenerCopy;
        synchronized (owner) {
            listenerCopy = new HashMap<>(owner.listenerMap);
        }

        for (String serviceName : listenerCopy.keySet()) {
            // Names already cached return at once; the others are fetched and cached here.
            owner.getService(serviceName);
        }

        // Message 2 makes the handler run notifyConnected on the main looper.
        owner.handler.sendEmptyMessage(2);
    }

}
