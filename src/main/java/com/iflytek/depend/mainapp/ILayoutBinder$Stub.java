/*
 * Server side of a Binder interface with two parameterless calls. onTransact checks the interface
 * token, invokes switchToSpeech or hideSoftKeyboard on the subclass, and writes an empty success
 * reply. asInterface hands callers either the local object or a LayoutBinderProxy that wraps a
 * remote binder.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.LayoutBinderProxy;

public abstract class ILayoutBinder$Stub extends Binder implements ILayoutBinder {
    private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ILayoutBinder";
    static final int TRANSACTION_hideSoftKeyboard = 2;

    static final int TRANSACTION_switchToSpeech = 1;


    public ILayoutBinder$Stub()
    {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it directly.
        attachInterface(this, "com.iflytek.depend.mainapp.ILayoutBinder");
    }


    public static ILayoutBinder asInterface(IBinder iBinder)
    {
        ILayoutBinder binder;
        if (iBinder == null)
        {
            binder = null;
        } else
        {
            IInterface iInterface = iBinder.queryLocalInterface("com.iflytek.depend.mainapp.ILayoutBinder");
            if (iInterface != null && (iInterface instanceof ILayoutBinder))
            {
                binder = (ILayoutBinder)iInterface;
            } else
            {
                binder = new LayoutBinderProxy(iBinder);
            }
        }
        return binder;
    }


    public IBinder asBinder()
    {
        return this;
    }


    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        boolean flag;
        flag = true;
        switch (i)
        {
        // 1598968902 is Binder's INTERFACE_TRANSACTION code; the reply carries only the descriptor
        // string.
        case 1598968902: 
            parcel1.writeString("com.iflytek.depend.mainapp.ILayoutBinder");
            break;

        case 1:
            // enforceInterface throws if the caller wrote a different descriptor first, so senders
            // of codes 1 and 2 must write this same string.
            parcel.enforceInterface("com.iflytek.depend.mainapp.ILayoutBinder");
            switchToSpeech();
            parcel1.writeNoException();
            break;

        case 2:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ILayoutBinder");
            hideSoftKeyboard();
            parcel1.writeNoException();
            break;

        default:
            // Unknown codes go to Binder's default handling.
            flag = super.onTransact(i, parcel, parcel1, j);
            break;
        }
        return flag;
    }
}
