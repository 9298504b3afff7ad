/*
 * One remote operation: switching debug logging on or off.
 */
package com.iflytek.inputmethod.depend.assist.appconfig.interfaces;

import android.os.RemoteException;

public interface AppconfigAidl {
    void setDebugLogging(boolean isDebug) throws RemoteException;
}
