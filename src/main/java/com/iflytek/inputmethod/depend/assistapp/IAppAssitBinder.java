/*
 * Declares the assist service's entry binder. Its getters hand back one sub-binder per feature
 * area, while a few calls pass input start and finish events, switch suggestion requests on or
 * off, or read the local suggestion config. Every method may throw RemoteException. The nested
 * Stub registers itself under a fixed descriptor. Its asInterface returns an object only for a
 * binder in the same process; a null binder, or one from another process, gives null.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The assist service's resident binder: hands out the binder of each of its parts.
 */
public interface IAppAssitBinder extends IInterface {
    IBlcBinder getBlc() throws RemoteException;

    IDownloadBinder getDownload() throws RemoteException;

    IBundleUpdateBinder getBundleUpdate() throws RemoteException;

    IObservableBundleUpdateBinder getObservableBundleUpdateBinder() throws RemoteException;

    INoticeBinder getNotice() throws RemoteException;

    IAssistSettingsBinder getSettings() throws RemoteException;

    IAppConfigBinder getAppConfig() throws RemoteException;

    IILogBinder getIILogger() throws RemoteException;

    IGrayConfigBinder getGrayConfig() throws RemoteException;

    IRemoteLogServiceBinder getRemoteLogService() throws RemoteException;

    ISplashAdBinder getSplashAdBinder() throws RemoteException;

    void requestSug(boolean enabled) throws RemoteException;

    String getLocalSugConfig() throws RemoteException;

    /**
     * Reports the start of input in a field: the editor's package, input type and IME options.
     */
    void startInput(String packageName, int inputType, int imeOptions) throws RemoteException;

    /**
     * Takes the same editor details as startInput, sent when the input view starts.
     */
    void startInputView(String packageName, int inputType, int imeOptions) throws RemoteException;

    void finishInputView() throws RemoteException;

    IBizLogBinder getBizLogger() throws RemoteException;

    INewUserLogBinder getNewUserLogger() throws RemoteException;

    IContactBinder getContact() throws RemoteException;

    IUrlAddressBinder getUrlAddress() throws RemoteException;

    IMonitorLogBinder getMonitorLogger() throws RemoteException;

    void kill() throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IAppAssitBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppAssitBinder asInterface(IBinder binder) {
            // queryLocalInterface hands back the object registered by attachInterface in this
            // process and returns null for a remote binder.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a null binder and a missing or foreign local
            // interface all end as null.
            return local instanceof IAppAssitBinder ? (IAppAssitBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
