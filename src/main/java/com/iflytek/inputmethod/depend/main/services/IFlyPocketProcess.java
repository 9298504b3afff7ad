/*
 * Lets a caller ask through isFlyPocketShowing whether another process is showing it. Wrapper
 * adapts the BinderWrapper-managed IBinder to an IFlyPocketBinder proxy, rebuilds the proxy when
 * the binder changes and drops it on destroy.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;

import app.BinderWrapper;

import com.iflytek.depend.mainapp.IFlyPocketBinder;

public interface IFlyPocketProcess {

    boolean isFlyPocketShowing();

    class Wrapper extends BinderWrapper implements IFlyPocketProcess {
        private IFlyPocketBinder mIFlyPocketBinder;

        public Wrapper(IBinder iBinder, String pkgName) {
            super(iBinder, pkgName);
            mIFlyPocketBinder = IFlyPocketBinder.Stub.asInterface(iBinder);
        }

        @Override
        public void onBinderChange() {
            mIFlyPocketBinder = IFlyPocketBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            mIFlyPocketBinder = null;
        }

        /**
         * False covers three cases: not showing, no proxy after onDestroy, or any Throwable from
         * the remote call.
         */
        @Override
        public boolean isFlyPocketShowing() {
            try {
                if (mIFlyPocketBinder != null) {
                    return mIFlyPocketBinder.isFlyPocketShowing();
                }
            } catch (Throwable e) {
            }
            return false;
        }

    }
}
