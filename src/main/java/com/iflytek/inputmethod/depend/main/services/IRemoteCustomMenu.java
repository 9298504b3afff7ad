/*
 * Exposes one query for all custom menu content, and the content can come back only through the
 * listener because the method returns nothing. Wrapper forwards the query to an ICustomMenuBinder
 * proxy, which it rebuilds from mBinder whenever BinderWrapper reports a change.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;
import android.os.RemoteException;

import app.BinderWrapper;

import com.iflytek.depend.mainapp.ICustomMenuBinder;
import com.iflytek.inputmethod.depend.input.custommenu.IRemoteCustomMenuListener;

public interface IRemoteCustomMenu {

    void getAllContent(IRemoteCustomMenuListener listener);

    class Wrapper extends BinderWrapper implements IRemoteCustomMenu {

        private ICustomMenuBinder mCustomMenuBinder;

        public Wrapper(IBinder iBinder, String pkgName) {
            super(iBinder, pkgName);
            mCustomMenuBinder = ICustomMenuBinder.Stub.asInterface(iBinder);

        }

        @Override
        public void onBinderChange() {
            mCustomMenuBinder = ICustomMenuBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            mCustomMenuBinder = null;
        }

        /**
         * Does nothing when unbound, and a RemoteException is dropped, so in those cases nothing
         * here calls the listener.
         */
        @Override
        public void getAllContent(IRemoteCustomMenuListener listener) {
            try {
                if (mCustomMenuBinder != null) {
                    mCustomMenuBinder.getAllContent(listener);
                }
            } catch (RemoteException e) {
            }
        }

    }
}
