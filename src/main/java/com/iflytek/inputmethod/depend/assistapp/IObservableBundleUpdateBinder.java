package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;

public interface IObservableBundleUpdateBinder extends IInterface {
}
