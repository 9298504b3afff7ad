/*
 * Binds the given service class and uses its IServiceCall binder to look up named services,
 * wrapping each in a reflectively created BinderWrapper that is cached by name. Callers subscribe
 * listeners per service name; the first subscription starts the bind and later ones get the cached
 * service through the handler. Binder callbacks post tasks to TaskDispatcher, and those tasks
 * message ConnectionHandler, which runs every listener notification and bind retry on the main
 * looper.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.iflytek.figi.InstallResult;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.servicebus.IServiceCall;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteServiceConnection implements ServiceConnection {

    private Context context;
    private String serviceClass;
    /**
     * True once bindService returned without throwing, until disconnectService; while true,
     * connectService does nothing.
     */
    private volatile boolean binding;
    /**
     * Becomes true once any cached wrapper asks for realtime reconnect and is never reset; it then
     * keeps the binding when the last listener leaves and rebinds after a disconnect.
     */
    private boolean binderReconnect;
    /**
     * Counts failed bind attempts toward the limit of 5; only disconnectService resets it.
     */
    private int retryCount;
    /**
     * Written by BinderRebindTask and cleared by notifyDisconnected; volatile so other threads see
     * the latest value.
     */
    volatile IServiceCall serviceCall;
    ConnectionHandler handler;
    Map<String, Set<BundleServiceListener>> listenerMap;
    Map<String, BinderWrapper> serviceCache;

    public RemoteServiceConnection(Context context, String serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
        binderReconnect = false;
        handler = new ConnectionHandler(this);
        listenerMap = new HashMap<>();
        serviceCache = new HashMap<>();
    }

    /**
     * Returns true if this listener was already registered for the name, false after adding it.
     */
    private synchronized boolean addListener(String serviceName, BundleServiceListener listener) {
        Set<BundleServiceListener> listenerSet = listenerMap.get(serviceName);
        if (listenerSet == null) {
            listenerSet = new HashSet<>();
            listenerMap.put(serviceName, listenerSet);
        }
        if (listenerSet.contains(listener)) {
            return true;
        }
        listenerSet.add(listener);
        return false;
    }

    private synchronized boolean removeListener(BundleServiceListener listener) {
        // True only if every set is empty afterwards, including when no names are registered;
        // emptied sets stay in the map under their names.
        boolean allRemoved = true;
        for (Set<BundleServiceListener> listenerSet : listenerMap.values()) {
            listenerSet.remove(listener);
            if (!listenerSet.isEmpty()) {
                allRemoved = false;
            }
        }
        return allRemoved;
    }

    public synchronized void subscribe(String serviceName, BundleServiceListener listener) {
        // first is true when this call started the bind, even if bindService threw, and the
        // listener then waits for notifyConnected; a listener already subscribed gets no second
        // result.
        boolean first = connectService();
        boolean exist = addListener(serviceName, listener);
        if (first || exist) {
            return;
        }
        BinderWrapper serviceWrapper = getService(serviceName);
        // Null before the binder arrives; notifyConnected covers that listener later.
        if (serviceWrapper != null) {
            dispatchResult(InstallResult.OK, serviceName, serviceWrapper, listener);
        }
    }

    private BinderWrapper createServiceProxy(IBinder binder, String serviceName) {
        try {
            // For service name a.b.Foo the class a.b.Foo$Wrapper must exist with a public
            // (IBinder, String) constructor; any reflection failure becomes a RuntimeException.
            Class<?> clazz = Class.forName(serviceName + "$Wrapper");
            Constructor<?> constructor = clazz.getConstructor(IBinder.class, String.class);
            return (BinderWrapper) constructor.newInstance(binder, serviceName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void unsubscribe(BundleServiceListener listener) {
        boolean last = removeListener(listener);
        // The binding is kept when any cached wrapper needs realtime reconnect.
        if (last && !binderReconnect) {
            disconnectService();
            serviceCache.clear();
        }
    }

    private synchronized boolean connectService() {
        boolean shouldConnect = !binding;
        if (binding) {
            return false;
        }
        // Drops queued retries, since this attempt replaces them.
        handler.removeMessages(4);
        Intent intent = new Intent();
        intent.setClassName(context, serviceClass);
        try {
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            binding = true;
            // Always true here, because the binding flag was false on entry.
            return shouldConnect;
        } catch (Throwable e) {
            // bindService失败时间隔5s重连，最多5次
            binding = false;
            if (retryCount < 5) {
                retryCount++;
                handler.sendEmptyMessageDelayed(4, 5000);
            }
        }
        return shouldConnect;
    }

    private synchronized void disconnectService() {
        // Does nothing when not bound, so a second call has no effect.
        if (binding) {
            retryCount = 0;
            binding = false;
            try {
                context.unbindService(this);
            } catch (Exception e) {
                BundleLogger.e(new RuntimeException(" unbindService failed ", e));
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Work on the new binder is posted to TaskDispatcher as a BinderRebindTask instead of
        // running in this callback.
        TaskDispatcher.post(new BinderRebindTask(RemoteServiceConnection.this, service), Priority.frameBundleInstall);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the binding flag here lets a later connectService, including the one in
        // notifyDisconnected, bind again.
        disconnectService();
        TaskDispatcher.post(new DisconnectTask(RemoteServiceConnection.this), Priority.frameBundleInstall);
    }

    /**
     * Checks the cache first, then asks the remote side over IPC; returns null with no binder yet,
     * a null remote binder or a RemoteException, and caches any newly created wrapper.
     */
    BinderWrapper getService(String serviceName) {
        BinderWrapper serviceWrapper = serviceCache.get(serviceName);
        if (serviceWrapper != null) {
            return serviceWrapper;
        }
        IServiceCall serviceCall = this.serviceCall;
        if (serviceCall != null) {
            try {
                IBinder binder = serviceCall.call("getService", serviceName);
                if (binder != null) {
                    serviceWrapper = createServiceProxy(binder, serviceName);
                    binderReconnect |= serviceWrapper.needRealtimeBinderReconnect();
                    serviceCache.put(serviceName, serviceWrapper);
                    return serviceWrapper;
                } else {
                    if (BundleLogger.isDebugLogging()) {
                        BundleLogger.d("RemoteServiceImpl", "shadow binder null : " + serviceName);
                    }
                }
            } catch (RemoteException e) {
                if (BundleLogger.isDebugLogging()) {
                    BundleLogger.e("RemoteServiceImpl", "shadow binder error : " + serviceName, e);
                }
            }
        }
        return null;
    }

    private void dispatchResult(InstallResult result, String serviceName, Object service, BundleServiceListener listener) {
        ConnectionEvent event = new ConnectionEvent();
        event.serviceName = serviceName;
        event.listener = listener;
        event.service = service;
        event.result = result;
        // Posted rather than called so the listener runs on the main looper.
        Message message = Message.obtain();
        message.what = 1; // 分发连接结果
        message.obj = event;
        handler.sendMessage(message);
    }

    final void cancelReconnect() {
        // Removes only queued what-1 messages, that is single-listener results not yet delivered;
        // bind retries (what 4) are left alone.
        handler.removeMessages(1);
    }

    private synchronized void notifyConnected() {
        cancelReconnect();
        // The map and its sets are copied so that a listener re-entering subscribe or unsubscribe
        // on this thread cannot break iteration.
        Map<String, Set<BundleServiceListener>> localCopy = new HashMap<>(listenerMap);

        for (Map.Entry<String, Set<BundleServiceListener>> entry : localCopy.entrySet()) {
            String serviceName = entry.getKey();
            // Fetching here also fills the cache for names subscribed before the binder arrived;
            // names whose service cannot be fetched get no callback.
            Object service = getService(serviceName);
            if (service != null) {
                for (BundleServiceListener listener : new HashSet<>(entry.getValue())) {
                    listener.onServiceConnected(serviceName, service, 0);
                }
            }
        }
    }

    private synchronized void notifyDisconnected() {
        // With serviceCall cleared, getService can return only cached wrappers, so just names that
        // had a wrapper receive a disconnect callback.
        serviceCall = null;
        cancelReconnect();
        Map<String, Set<BundleServiceListener>> localCopy = new HashMap<>(listenerMap);
        for (Map.Entry<String, Set<BundleServiceListener>> entry : localCopy.entrySet()) {
            String serviceName = entry.getKey();
            BinderWrapper wrapper = getService(serviceName);
            if (wrapper != null) {
                for (BundleServiceListener listener : new HashSet<>(entry.getValue())) {
                    listener.onServiceDisconnected(serviceName, 0);
                }
            }
        }
        if (binderReconnect) {
            // binding was already cleared by onServiceDisconnected, so this starts a new bind.
            connectService();
        }
    }

    static class ConnectionHandler extends Handler {

        /**
         * Weak so queued messages do not keep the connection alive; messages are dropped once it
         * is collected.
         */
        private WeakReference<RemoteServiceConnection> owner;

        ConnectionHandler(RemoteServiceConnection owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            RemoteServiceConnection connection = owner.get();
            if (connection == null) {
                return;
            }
            // 1 delivers one listener's result, 2 and 3 notify all listeners of connect and
            // disconnect, 4 retries the bind.
            switch (msg.what) {
                case 1: {
                    ConnectionEvent event = (ConnectionEvent) msg.obj;
                    event.listener.onServiceConnected(event.serviceName, event.service, event.result.code());
                    break;
                }

                case 2: {
                    connection.notifyConnected();
                    break;
                }

                case 3: {
                    connection.notifyDisconnected();
                    break;
                }

                case 4: {
                    connection.connectService();
                    break;
                }

                default:
                    break;
            }
        }

    }

}
