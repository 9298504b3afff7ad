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
     * Whether the wrapper must be handed a new binder as soon as the service reconnects; those
     * that don't say so are not.
     */
    public boolean needRealtimeBinderReconnect() {
        return false;
    }

    /**
     * Takes the binder of a new connection.
     */
    public final void performBinderChange(IBinder binder) {
        mBinder = binder;
        onBinderChange();
    }

    public final void performDestroy() {
        onDestroy();
    }

    protected abstract void onBinderChange();

    protected abstract void onDestroy();
}
