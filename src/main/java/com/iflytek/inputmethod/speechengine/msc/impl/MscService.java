/*
 * Android service that hosts the recognition engine and talks to clients over binder. onBind hands
 * out a RecognizerStub, whose initialize stores the client's IMscListenerAidl in listener and
 * lazily creates recognizer with this service as its MscRecognizerListener. Engine callbacks then
 * land in the methods here, and each is forwarded to listener. A RemoteException is logged only
 * when debug logging is on and is otherwise swallowed, so a failed delivery does not propagate
 * into the engine. The callbacks rely on initialize having set listener first.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekService;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;

/**
 * MSC识别引擎包装类实现的服务
 */
public class MscService extends FlytekService implements MscRecognizerListener{
    
    private static final String TAG = "MscService";
    
    /**
     * Created once with the service, so every bind returns the same stub.
     */
    public final IMscRecognizer.Stub binder = new RecognizerStub(this);
    /**
     * Written by RecognizerStub.initialize and replaced on each later call to it.
     */
    IMscListenerAidl listener;
    /**
     * Created on the first initialize and kept for later ones.
     */
    MscRecognizer recognizer;
    
    @Override
    public IBinder onBind(Intent intent) {
        Logging.d(TAG, "Bind MscService!");
        return binder;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole hosting process after normal teardown, so the recognizer and any other
        // state in this process go with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


	@Override
	public void onError(int code) {
        try {
			listener.onError(code);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onError RemoteException", e);
            }
		}
	}


	@Override
	public void onResult(byte[] result, boolean isLast) {
        try {
			listener.onResult(result, isLast);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onResult RemoteException", e);
            }
		}
	}


	@Override
	public boolean onGetResultMaybeTimeOut() {
        try {
			return listener.onGetResultMaybeTimeOut();
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onGetResultMaybeTimeOut RemoteException", e);
            }
		}
		// Reached only when the remote call throws; the engine then sees false.
		return false;
	}


	@Override
	public void onSessionBegin() {
        try {
			listener.onSessionBegin();
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onSessionBegin RemoteException", e);
            }
		}
	}


	@Override
	public void setLastTrafficFlow(int uploadFlow, int downloadFlow) {
        try {
			listener.setLastTrafficFlow(uploadFlow, downloadFlow);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "setLastTrafficFlow RemoteException", e);
            }
		}
	}


	@Override
	public void onSessionEnd(String brief, String features) {
        try {
			listener.onSessionEnd(brief, features);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onSessionEnd RemoteException", e);
            }
		}
	}


	@Override
	public void onCancel() {
        try {
			listener.onCancel();
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onCancel RemoteException", e);
            }
		}
	}


	@Override
	public void onGetResultError(int errorCode) {
        try {
			listener.onGetResultError(errorCode);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onGetResultError RemoteException", e);
            }
		}
	}

	@Override
	public void onContactGrammarID(String grammarId) {
        try {
			listener.onContactGrammarID(grammarId);
		} catch (RemoteException e) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "onContactGrammarID RemoteException", e);
            }
		}
	}
}
