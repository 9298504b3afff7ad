/*
 * Lets callers register and remove IBundleUpdateObserver instances, request an update of a package
 * to a required version, and ask whether a package is updating. No Stub is declared, so each
 * implementation supplies asBinder itself.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.bundleupdate.IBundleUpdateObserver;

public interface IObservableBundleUpdateBinder extends IInterface {
    void registerObserver(IBundleUpdateObserver observer) throws RemoteException;

    void unRegisterObserver(IBundleUpdateObserver observer) throws RemoteException;

    void updateBundle(String packageName, String requireVer) throws RemoteException;

    boolean checkBundleUpdating(String packageName) throws RemoteException;
}
