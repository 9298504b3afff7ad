package app;

import android.os.IBinder;

/**
 * Client side of a service reached through a binder: subclasses read their interface from
 * mBinder and rebuild it when the binder changes.
 */
public abstract class BinderWrapper {
    protected volatile IBinder mBinder;
    protected final String mName;

    public BinderWrapper(IBinder binder, String name) {
        mBinder = binder;
        mName = name;
    }

    /**
     * Whether the wrapper must be handed a new binder as soon as the service reconnects.
     */
    public abstract boolean needRealtimeBinderReconnect();

    public abstract void onBinderChange();

    public abstract void onDestroy();
}
