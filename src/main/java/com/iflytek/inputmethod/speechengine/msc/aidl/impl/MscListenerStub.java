/*
 * Relays recognition callbacks that arrive over the IMscListenerAidl binder to a local listener:
 * each overridden method looks up the listener with MscRecognizerImpl.getListener for the held
 * recognizer and passes its arguments through unchanged, returning the result where the interface
 * has one. The lookup happens on every call, so whichever listener is current at callback time
 * receives it.
 */
package com.iflytek.inputmethod.speechengine.msc.aidl.impl;

import android.os.RemoteException;

import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;

public class MscListenerStub extends IMscListenerAidl.Stub{
	
	/**
	 * Recognizer whose listener receives every callback; it is fixed at construction.
	 */
	final MscRecognizerImpl mscRecognizerImpl;
	
	public MscListenerStub(MscRecognizerImpl mscRecognizerImpl){
		this.mscRecognizerImpl = mscRecognizerImpl;
	}

	@Override
	public void onError(int errorcode) throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onError(errorcode);
	}

	@Override
	public void onResult(byte[] result, boolean isLast)	throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onResult(result, isLast);
	}

	@Override
	public void onGetResultError(int errorcode) throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onGetResultError(errorcode);
	}

	@Override
	public boolean onGetResultMaybeTimeOut() throws RemoteException {
		// The boolean answer travels back across the binder to the remote caller.
		return MscRecognizerImpl.getListener(mscRecognizerImpl).onGetResultMaybeTimeOut();
	}

	@Override
	public void onContactGrammarID(String grammarid) throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onContactGrammarID(grammarid);
	}

	@Override
	public void onSessionBegin() throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onSessionBegin();
	}

	@Override
	public void setLastTrafficFlow(int in, int out) throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).setLastTrafficFlow(in, out);
	}

	@Override
	public void onSessionEnd(String tip, String err) throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onSessionEnd(tip, err);
	}

	@Override
	public void onCancel() throws RemoteException {
		MscRecognizerImpl.getListener(mscRecognizerImpl).onCancel();
	}

}
