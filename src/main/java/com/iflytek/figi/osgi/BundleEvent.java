/*
 * Event that carries a bundle, an event type stored as its state, and an error code. The error
 * constructor has no bundle, fixes state at 1 and passes a new Object as the source because
 * EventObject rejects a null source.
 */
package com.iflytek.figi.osgi;

import java.util.EventObject;

public class BundleEvent extends EventObject {
    static final long serialVersionUID = 4080640865971756012L;
    private final Bundle bundle;
    private final int state;
    private final int errorCode;

    public BundleEvent(int eventType, Bundle bundle) {
        super(bundle);

        this.bundle = bundle;
        state = eventType;
        errorCode = 0;
    }

    public BundleEvent(int errorCode) {
        super(new Object());
        bundle = null;
        state = 1;
        this.errorCode = errorCode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
