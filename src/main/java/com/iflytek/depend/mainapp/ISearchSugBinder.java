/*
 * Declares a cross-process interface of twelve calls that return or record search plan data, with
 * a Binder stub that receives calls and a proxy that sends them. A caller gets an ISearchSugBinder
 * from Stub.asInterface, which hands back the local Stub itself in the same process or wraps a
 * remote IBinder in SearchSugBinderProxy. Each proxy method writes the interface token and its
 * arguments into a Parcel and sends them with an integer transaction code. Stub.onTransact
 * switches on that code, checks the token, reads the arguments in the same order, calls the
 * concrete implementation and writes the result back. Both sides must keep the same codes,
 * argument order and null markers, or the reply is misread.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.lck.LckInfo;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.depend.wk.WkInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a proxy call can fail in the Binder transport or
 * rethrow an exception reported by the remote side.
 */
public interface ISearchSugBinder extends IInterface {
    boolean canShow(String adType) throws RemoteException;

    boolean deleteAllPlan() throws RemoteException;

    List<WkInfo> getAllPlanInfo() throws RemoteException;

    SearchPlanPublicData getCurValidPlanBySusMode(String susMode) throws RemoteException;

    LckInfo getLckInfo() throws RemoteException;

    List<SearchPlanPublicData> getPlanBySusMode(String susMode) throws RemoteException;

    WkInfo getWkInfo(boolean showIcon) throws RemoteException;

    void recordClick(String resId) throws RemoteException;

    void recordClose(String resId) throws RemoteException;

    void recordShow(String resId) throws RemoteException;

    void requestAdAsynMonitoring(String remoteUrls) throws RemoteException;

    void startSearchSkip(SearchPlanPublicData data) throws RemoteException;

    /**
     * Concrete services extend Stub and implement the interface methods; Stub supplies the
     * receiving side of the protocol and the asInterface factory.
     */
    public static abstract class Stub extends Binder implements ISearchSugBinder {
        /**
         * Both sides write and check this token, so a Parcel sent for a different interface is
         * rejected by enforceInterface instead of being misread.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ISearchSugBinder";
        /**
         * The proxy and onTransact use literal numbers equal to these constants, so a code changed
         * here alone does not change what is sent or matched on the wire.
         */
        static final int TRANSACTION_canShow = 9;
        static final int TRANSACTION_deleteAllPlan = 4;
        static final int TRANSACTION_getAllPlanInfo = 2;
        static final int TRANSACTION_getCurValidPlanBySusMode = 11;
        static final int TRANSACTION_getLckInfo = 3;
        static final int TRANSACTION_getPlanBySusMode = 10;
        static final int TRANSACTION_getWkInfo = 1;
        static final int TRANSACTION_recordClick = 7;
        static final int TRANSACTION_recordClose = 5;
        static final int TRANSACTION_recordShow = 6;
        static final int TRANSACTION_requestAdAsynMonitoring = 8;
        static final int TRANSACTION_startSearchSkip = 12;

        /**
         * Client-side implementation: every method marshals its arguments into a fresh Parcel,
         * blocks on transact and unmarshals the reply; it holds no state besides the remote
         * binder.
         */
        static class SearchSugBinderProxy implements ISearchSugBinder {
            private IBinder remoteBinder;

            SearchSugBinderProxy(IBinder remote) {
                this.remoteBinder = remote;
            }

            public IBinder asBinder() {
                return this.remoteBinder;
            }

            /**
             * The boolean travels as an int, 1 for true and 0 for false, because onTransact reads
             * it back with readInt() != 0.
             */
            public WkInfo getWkInfo(boolean showIcon) throws RemoteException {
                int i = 1;
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                WkInfo wkInfo;
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!showIcon) {
                        i = 0;
                    }
                    parcel.writeInt(i);
                    // Flags 0 makes this a blocking two-way call, so reply is filled in before
                    // transact returns.
                    this.remoteBinder.transact(1, parcel, reply, 0);
                    // Reading the exception header first is required: it rethrows any exception
                    // the remote side reported and moves past the header so the next readInt is
                    // the result.
                    reply.readException();
                    // A leading int marks whether an object follows; 0 means the remote method
                    // returned null, so nothing more is read.
                    if (reply.readInt() != 0) {
                        wkInfo = WkInfo.CREATOR.createFromParcel(reply);
                    } else {
                        wkInfo = null;
                    }
                    return wkInfo;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public List<WkInfo> getAllPlanInfo() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(2, parcel, reply, 0);
                    reply.readException();
                    // Reads the list written by writeTypedList on the other side; a null list
                    // written there comes back as null, not as an empty list.
                    List<WkInfo> createTypedArrayList = reply.createTypedArrayList(WkInfo.CREATOR);
                    return createTypedArrayList;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public LckInfo getLckInfo() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                LckInfo lckInfo;
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(3, parcel, reply, 0);
                    reply.readException();
                    // Same null marker rule as getWkInfo: 1 is followed by the LckInfo fields, 0
                    // means null.
                    if (reply.readInt() != 0) {
                        lckInfo = LckInfo.CREATOR.createFromParcel(reply);
                    } else {
                        lckInfo = null;
                    }
                    return lckInfo;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The result comes back as an int; any nonzero value yields true, otherwise z keeps
             * its initial false.
             */
            public boolean deleteAllPlan() throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(4, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * recordClose, recordShow and recordClick share one layout, a single string argument
             * and no result, and differ only in code, 5, 6 and 7.
             */
            public void recordClose(String resId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(resId);
                    this.remoteBinder.transact(5, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void recordShow(String resId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(resId);
                    this.remoteBinder.transact(6, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public void recordClick(String resId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(resId);
                    this.remoteBinder.transact(7, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Sends the string as given; the reply carries only the exception header, so success
             * here means only that the remote call did not throw.
             */
            public void requestAdAsynMonitoring(String remoteUrls) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(remoteUrls);
                    this.remoteBinder.transact(8, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * For example, if the remote canShow returns true, onTransact writes 1, readInt gives
             * 1 and this method returns true.
             */
            public boolean canShow(String adType) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(adType);
                    this.remoteBinder.transact(9, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Returns the list exactly as rebuilt from the reply; callers should expect null when
             * the remote side returned null.
             */
            public List<SearchPlanPublicData> getPlanBySusMode(String susMode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(susMode);
                    this.remoteBinder.transact(10, parcel, reply, 0);
                    reply.readException();
                    List<SearchPlanPublicData> createTypedArrayList = reply.createTypedArrayList(SearchPlanPublicData.CREATOR);
                    return createTypedArrayList;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Returns null when the leading int is 0; otherwise the plan is rebuilt from the rest
             * of the reply.
             */
            public SearchPlanPublicData getCurValidPlanBySusMode(String susMode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                SearchPlanPublicData searchPlanPublicData;
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(susMode);
                    this.remoteBinder.transact(11, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        searchPlanPublicData = SearchPlanPublicData.CREATOR.createFromParcel(reply);
                    } else {
                        searchPlanPublicData = null;
                    }
                    return searchPlanPublicData;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The argument may be null; the leading int tells the receiving side whether plan
             * fields follow.
             */
            public void startSearchSkip(SearchPlanPublicData data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes 1 followed by the object, or only 0 for null; case 12 in onTransact
                    // reads in exactly this order.
                    if (data != null) {
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Still a blocking call even though nothing is returned, so the caller waits
                    // until the remote startSearchSkip finishes or throws.
                    this.remoteBinder.transact(12, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }

        /**
         * Registering the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on to skip the proxy within one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object if it is registered under DESCRIPTOR
         * and implements the interface, and otherwise a new proxy around the binder.
         */
        public static ISearchSugBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns non-null only when the binder lives in this process and was registered by
            // the Stub constructor; across processes this is null and a proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISearchSugBinder)) {
                return new SearchSugBinderProxy(obj);
            }
            return (ISearchSugBinder) iin;
        }

        /**
         * A Stub is its own binder, so passing it to asInterface in the same process returns it
         * unchanged.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each code it handles; unknown codes go to Binder.onTransact, which
         * decides the result for them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            WkInfo _result2;
            List<WkInfo> _result3;
            LckInfo _result4;
            // Every handled case checks the token, calls the implementation, writes the
            // no-exception header and then the result, which is the order the proxy reads back.
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Decodes the boolean the proxy wrote as 1 or 0; any nonzero value counts as
                    // true.
                    _result2 = getWkInfo(data.readInt() != 0);
                    reply.writeNoException();
                    if (_result2 != null) {
                        reply.writeInt(1);
                        // Writes 1 and then the object, or only 0 for null, matching the null
                        // check in the proxy; flag 1 marks the object as a return value.
                        _result2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    _result3 = getAllPlanInfo();
                    reply.writeNoException();
                    // Writes the list length and elements, or a null marker when the list is null,
                    // which createTypedArrayList on the proxy side turns back into null.
                    reply.writeTypedList(_result3);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    _result4 = getLckInfo();
                    reply.writeNoException();
                    if (_result4 != null) {
                        reply.writeInt(1);
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result5 = deleteAllPlan();
                    reply.writeNoException();
                    // The parameter code is reused as a scratch int to write the boolean as 1 or
                    // 0; this is harmless because code is not read again after the switch.
                    if (_result5) {
                        code = 1;
                    } else {
                        code = 0;
                    }
                    reply.writeInt(code);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    recordClose(data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    recordShow(data.readString());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    recordClick(data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    requestAdAsynMonitoring(data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    // Same boolean encoding as case 4: true is sent as 1 and false as 0.
                    _result = canShow(data.readString());
                    reply.writeNoException();
                    if (_result) {
                        code = 1;
                    } else {
                        code = 0;
                    }
                    reply.writeInt(code);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    List<SearchPlanPublicData> _result6 = getPlanBySusMode(data.readString());
                    reply.writeNoException();
                    // As in case 2, a null list is written as a null marker rather than an error.
                    reply.writeTypedList(_result6);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    SearchPlanPublicData _result22 = getCurValidPlanBySusMode(data.readString());
                    reply.writeNoException();
                    if (_result22 != null) {
                        reply.writeInt(1);
                        _result22.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence int first; 0 passes null to startSearchSkip, otherwise
                    // the plan is rebuilt from the rest of the data.
                    startSearchSkip(data.readInt() != 0 ? SearchPlanPublicData.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                // Answers without checking the interface token and writes only the descriptor
                // string, so a caller can read back the interface name.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not matched above, including any outside 1 to 12, are left to the
                    // Binder base class.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
