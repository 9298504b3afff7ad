package com.iflytek.inputmethod.depend.datacollect;

import com.iflytek.inputmethod.depend.assistapp.IILogBinder;

/**
 * The input log of the assist service, over its log binder.
 */
public class InputLogWrapper implements IInputDataLogger {
    private volatile IILogBinder binder;

    public boolean hasBinder() {
        return binder != null;
    }

    public void setBinder(IILogBinder binder) {
        this.binder = binder;
    }

    public void release() {
        binder = null;
    }
}
