/*
 * Binder stub that lets other processes reach the operation manager. Each of its seven calls
 * passes its arguments straight to the manager and returns nothing of its own. The manager is held
 * in one field set by setRealize; a call arriving before that finds the field null and throws a
 * NullPointerException.
 */
package com.iflytek.inputmethod.bundleassist;

import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.depend.common.assist.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;

/**
 * Serves the operation service to other processes: each call goes to it unchanged.
 */
class AssistBinderStub$BlcBinder extends IBlcBinder.Stub {

    private IRemoteOperationManager mRemoteOperationManager;

    /**
     * Can be called again to switch the manager, and later calls then go to the new one.
     */
    public void setRealize(IRemoteOperationManager manager) {
        mRemoteOperationManager = manager;
    }

    @Override
    public void registerOperationResultListener(IBinder listener) throws RemoteException {
        // The listener binder is passed through as is; this class keeps no record of registered
        // listeners.
        mRemoteOperationManager.registerOperationResultListener(listener);
    }

    @Override
    public void unregisterOperationResultListener(IBinder listener) throws RemoteException {
        mRemoteOperationManager.unregisterOperationResultListener(listener);
    }

    @Override
    public void setAssistCallback(IAssistCallback callback) throws RemoteException {
        mRemoteOperationManager.setAssistCallback(callback);
    }

    @Override
    public void onPrivacyClick(int where, int click) throws RemoteException {
        // Both ints are passed through as given, and this class puts no range on them.
        mRemoteOperationManager.onPrivacyClick(where, click);
    }

    @Override
    public void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException {
        mRemoteOperationManager.registOnPrivacyPolicyClickListener(listener);
    }

    @Override
    public void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) throws RemoteException {
        mRemoteOperationManager.unregistOnPrivacyPolicyClickListener(listener);
    }

    @Override
    public void getNotifyCompulsively() throws RemoteException {
        mRemoteOperationManager.getNotifyCompulsively();
    }
}
