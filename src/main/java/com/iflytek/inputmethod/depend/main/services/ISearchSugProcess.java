/*
 * Gives callers access to search suggestion plans in another process through ISearchSugBinder,
 * which Wrapper rebuilds from mBinder on change and drops on destroy. Two error styles coexist.
 * getWkInfo, getAllPlanInfo, deleteAllPlan and getLckInfo let RemoteException reach the caller and
 * return null or false only when unbound. The record, monitoring, canShow and plan methods first
 * reject empty input and catch any Throwable, handing it to CrashHelper.throwCatchException. If
 * that returns, they fall back to false or null.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.BinderWrapper;

import com.iflytek.depend.mainapp.ISearchSugBinder;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.lck.LckInfo;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.depend.wk.WkInfo;

import java.util.List;

public interface ISearchSugProcess {

    WkInfo getWkInfo(boolean isNew) throws RemoteException;

    List<WkInfo> getAllPlanInfo() throws RemoteException;

    boolean deleteAllPlan() throws RemoteException;

    LckInfo getLckInfo() throws RemoteException;

    void recordClose(@Nullable String mf);

    void recordShow(@Nullable String mf);

    void recordClick(@Nullable String mf);

    void requestAdAsynMonitoring(@Nullable String token);

    boolean canShow(@Nullable String suspensionMode);

    @Nullable
    List<SearchPlanPublicData> getPlanBySusMode(String suspensionMode);

    @Nullable
    SearchPlanPublicData getCurValidPlanBySusMode(String suspensionMode);

    void startSearchSkip(@Nullable SearchPlanPublicData searchPlanPublicData);

    class Wrapper extends BinderWrapper implements ISearchSugProcess {
        private ISearchSugBinder mSearchSugBinder;

        public Wrapper(IBinder iBinder, String pkgName) {
            super(iBinder, pkgName);
            mSearchSugBinder = ISearchSugBinder.Stub.asInterface(iBinder);

        }

        /**
         * BinderWrapper supplies mBinder, and the proxy is rebuilt from it so later calls reach
         * the new binder.
         */
        @Override
        public void onBinderChange() {
            mSearchSugBinder = ISearchSugBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy() {
            mSearchSugBinder = null;
        }


        @Override
        public WkInfo getWkInfo(boolean isNew) throws RemoteException {
            // Callers must handle RemoteException themselves; null is also returned when no binder
            // is held.
            return mSearchSugBinder != null ? mSearchSugBinder.getWkInfo(isNew) : null;
        }

        @Override
        public List<WkInfo> getAllPlanInfo() throws RemoteException {
            // Returns null when unbound, which callers must not confuse with an empty list.
            return mSearchSugBinder != null ? mSearchSugBinder.getAllPlanInfo() : null;
        }

        @Override
        public boolean deleteAllPlan() throws RemoteException {
            // Short-circuits to false without any remote call when unbound.
            return mSearchSugBinder != null && mSearchSugBinder.deleteAllPlan();
        }

        @Override
        public LckInfo getLckInfo() throws RemoteException {
            // As with getWkInfo, a RemoteException reaches the caller, and null also means no
            // binder is held.
            return mSearchSugBinder != null ? mSearchSugBinder.getLckInfo() : null;
        }

        @Override
        public void recordClose(@Nullable String mf) {
            // TextUtils.isEmpty covers both null and "", so an empty mf is never sent. Failures
            // from the remote call go to CrashHelper instead of being declared to the caller.
            if (!TextUtils.isEmpty(mf) && mSearchSugBinder != null) {
                try {
                    mSearchSugBinder.recordClose(mf);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
        }

        @Override
        public void recordShow(@Nullable String mf) {
            if (!TextUtils.isEmpty(mf) && mSearchSugBinder != null) {
                try {
                    mSearchSugBinder.recordShow(mf);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
        }

        @Override
        public void recordClick(@Nullable String mf) {
            if (!TextUtils.isEmpty(mf) && mSearchSugBinder != null) {
                try {
                    mSearchSugBinder.recordClick(mf);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
        }

        @Override
        public void requestAdAsynMonitoring(@Nullable String token) {
            // Same guard as the record methods, applied to the token.
            if (!TextUtils.isEmpty(token) && mSearchSugBinder != null) {
                try {
                    mSearchSugBinder.requestAdAsynMonitoring(token);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
        }

        @Override
        public boolean canShow(@Nullable String suspensionMode) {
            // Stays false unless the remote call returns normally, so an empty mode, no binder and
            // a failed call all read as cannot show.
            boolean flag = false;
            if (!TextUtils.isEmpty(suspensionMode) && mSearchSugBinder != null) {
                try {
                    flag = mSearchSugBinder.canShow(suspensionMode);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
            return flag;
        }

        @Override
        public List<SearchPlanPublicData> getPlanBySusMode(String suspensionMode) {
            // Null covers an empty mode, no binder and a failed call, so callers can't tell these
            // apart from a remote null.
            List<SearchPlanPublicData> result = null;
            if (!TextUtils.isEmpty(suspensionMode) && mSearchSugBinder != null) {
                try {
                    result = mSearchSugBinder.getPlanBySusMode(suspensionMode);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
            return result;
        }

        @Override
        public SearchPlanPublicData getCurValidPlanBySusMode(String suspensionMode) {
            // Same fallback as getPlanBySusMode, but for the single currently valid plan.
            SearchPlanPublicData result = null;
            if (!TextUtils.isEmpty(suspensionMode) && mSearchSugBinder != null) {
                try {
                    result = mSearchSugBinder.getCurValidPlanBySusMode(suspensionMode);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
            return result;
        }

        @Override
        public void startSearchSkip(SearchPlanPublicData searchPlanPublicData) {
            // Guarded by a plain null check, since the argument is an object rather than a string.
            if (searchPlanPublicData != null && mSearchSugBinder != null) {
                try {
                    mSearchSugBinder.startSearchSkip(searchPlanPublicData);
                } catch (Throwable e) {
                    CrashHelper.throwCatchException(e);
                }
            }
        }

    }
}
