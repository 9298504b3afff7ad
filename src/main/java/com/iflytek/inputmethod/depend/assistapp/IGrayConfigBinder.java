package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

public interface IGrayConfigBinder extends IInterface {
    boolean getClientConfig(IGetConfigCallBack callBack, String key, boolean updateCache) throws RemoteException;
}
