package com.iflytek.inputmethod.common.ipc;

import android.os.RemoteException;

/**
 * One call on a remote service, made once BinderFucker holds the service.
 */
public interface BinderCallback<T> {
    T onBinderReady(Object binder) throws RemoteException;
}
