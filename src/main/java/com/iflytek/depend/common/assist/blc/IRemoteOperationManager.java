/*
 * Operations the assist bundle serves to other processes. Operation-result listeners are
 * registered and removed as IBinder handles, and privacy-policy click listeners are added and
 * removed in pairs. An assist callback and privacy clicks are passed in.
 */
package com.iflytek.depend.common.assist.blc;

import android.os.IBinder;

import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;

/**
 * The assist bundle's operation (blc) service, served to other processes through its binder.
 */
public interface IRemoteOperationManager {
    void registerOperationResultListener(IBinder listener);

    void unregisterOperationResultListener(IBinder listener);

    void setAssistCallback(IAssistCallback callback);

    void onPrivacyClick(int where, int click);

    void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener);

    void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener);

    void getNotifyCompulsively();
}
