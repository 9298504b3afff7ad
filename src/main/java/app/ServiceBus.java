/*
 * Keeps a registry of services by name and, for each name, the listeners bound to it. Publishing,
 * removing and binding never call listeners directly; they post connect or disconnect calls to the
 * main looper. Every map access is synchronized on the bus, but the callbacks run after the lock
 * is released, so a listener can call back into the bus.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.figi.osgi.BundleServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services that bundles publish by name, and the listeners bound to them. Listeners are told
 * on the main thread.
 */
public class ServiceBus {

    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, List<BundleServiceListener>> listeners = new HashMap<>();
    /**
     * Bound to the main looper, so every notification runs on the main thread, whichever thread
     * published.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized Object get(String name) {
        return services.get(name);
    }

    public synchronized void publish(String name, Object service) {
        // Publishing under a name already in use replaces the service and notifies again;
        // publishing null stores null and posts disconnects.
        services.put(name, service);
        notifyListeners(name, service);
    }

    public synchronized void remove(String name) {
        // A disconnect is posted only if something was registered, so removing an unknown name
        // notifies no one.
        if (services.remove(name) != null) {
            notifyListeners(name, null);
        }
    }

    public synchronized void bind(String name, BundleServiceListener listener) {
        List<BundleServiceListener> bound = listeners.get(name);
        if (bound == null) {
            bound = new ArrayList<>();
            listeners.put(name, bound);
        }
        // A listener already bound to this name is neither added again nor told again. A new one
        // is posted the current service at once if there is one.
        if (!bound.contains(listener)) {
            bound.add(listener);
            Object service = services.get(name);
            if (service != null) {
                post(listener, name, service);
            }
        }
    }

    /**
     * Takes the listener off every name; lists left empty stay in the map.
     */
    public synchronized void unbind(BundleServiceListener listener) {
        for (List<BundleServiceListener> bound : listeners.values()) {
            bound.remove(listener);
        }
    }

    /**
     * Runs only under the bus lock, because it is reached only from publish and remove.
     */
    private void notifyListeners(String name, Object service) {
        List<BundleServiceListener> bound = listeners.get(name);
        if (bound != null) {
            for (BundleServiceListener listener : bound) {
                post(listener, name, service);
            }
        }
    }

    /**
     * A null service tells of its removal. A listener unbound before the post runs is not told.
     */
    private void post(final BundleServiceListener listener, final String name, final Object service) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the bound check holds the lock; the listener call below runs after it is
                // released.
                synchronized (ServiceBus.this) {
                    List<BundleServiceListener> bound = listeners.get(name);
                    if (bound == null || !bound.contains(listener)) {
                        return;
                    }
                }
                if (service != null) {
                    listener.onServiceConnected(name, service, 0);
                } else {
                    listener.onServiceDisconnected(name, 0);
                }
            }
        });
    }
}
