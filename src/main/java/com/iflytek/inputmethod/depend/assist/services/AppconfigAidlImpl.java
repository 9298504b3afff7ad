/*
 * Holds the config binder in a volatile field that setBinder fills and release clears.
 * setDebugLogging forwards to the binder when one is held and does nothing otherwise.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;

/**
 * The app configuration of the assist service, over its config binder.
 */
class AppconfigAidlImpl implements AppconfigAidl {
    private volatile IAppConfigBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(IAppConfigBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }

    @Override
    public void setDebugLogging(boolean isDebug) throws RemoteException {
        // Read once into a local, so a release on another thread between the check and the call
        // cannot cause a NullPointerException.
        IAppConfigBinder configBinder = binder;
        if (configBinder != null) {
            configBinder.setDebugLogging(isDebug);
        }
    }
}
