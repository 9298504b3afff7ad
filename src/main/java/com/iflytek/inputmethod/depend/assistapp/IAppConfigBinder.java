package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

public interface IAppConfigBinder extends IInterface {
    List<ServerHostInfo> getIpLists() throws RemoteException;

    void setDebugLogging(boolean isDebug) throws RemoteException;
}
