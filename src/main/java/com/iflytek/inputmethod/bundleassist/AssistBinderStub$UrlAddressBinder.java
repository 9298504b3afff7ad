/*
 * Forwards a remote URL lookup by key to the IUrlAddress set through setRealize and returns its
 * string unchanged; the delegate must be set before the first call.
 */
package com.iflytek.inputmethod.bundleassist;
import android.os.RemoteException;

import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.inputmethod.depend.assistapp.IUrlAddressBinder;

class AssistBinderStub$UrlAddressBinder extends IUrlAddressBinder.Stub
{

    private IUrlAddress mUrlAddress;

    public void setRealize(IUrlAddress urlAddress)
    {
        mUrlAddress = urlAddress;
    }

    @Override
    public String getUrlNonblocking(String key) throws RemoteException
    {
        return mUrlAddress.getUrlNonblocking(key);
    }
}
