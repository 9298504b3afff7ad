/*
 * A single call returning the backup splash-ad item as a String; no Stub is declared.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISplashAdBinder extends IInterface {
    String getBackupSplashAdItem() throws RemoteException;
}
