/*
 * Serves one remote gray-config query. It wraps the client's callback together with this binder
 * and passes that wrapper, the key and the default to the IGrayConfigManager set through
 * setRealize.
 */
package com.iflytek.inputmethod.bundleassist;
import android.os.RemoteException;

import app.GrayConfigCallbackWrapper;

import com.iflytek.depend.assist.services.IGrayConfigManager;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

public class AssistBinderStub$GrayConfigBinder extends IGrayConfigBinder.Stub {
	private IGrayConfigManager mGrayConfigManager;

	/**
	 * Package-private, so only classes in this package, such as AssistBinderStub, can create it.
	 */
	AssistBinderStub$GrayConfigBinder() {}

	public void setRealize(IGrayConfigManager grayConfigManager) {
		mGrayConfigManager = grayConfigManager;
	}

	@Override
	public boolean getClientConfig(IGetConfigCallBack iGetConfigCallBack, String keyName , boolean initValue)
			throws RemoteException {
		// A new wrapper is built on every call, and the manager's boolean is returned unchanged.
		return mGrayConfigManager.getGrayConfig(new GrayConfigCallbackWrapper(this, iGetConfigCallBack),keyName,initValue);
	}

}
