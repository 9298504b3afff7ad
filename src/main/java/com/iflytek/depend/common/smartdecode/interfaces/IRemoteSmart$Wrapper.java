/*
 * Exposes the smart engine operations of IRemoteSmart over a binder by forwarding each call to an
 * ISmartEngineBinder proxy built from the remote IBinder. Every method follows one pattern: if the
 * proxy is null nothing is sent, and a RemoteException is caught and dropped. The method then
 * returns its starting default of false, 0 or null, or simply returns if it is void. The proxy is
 * rebuilt in onBinderChange from the inherited mBinder and cleared in onDestroy, so calls after
 * onDestroy return defaults unless onBinderChange runs again.
 */
package com.iflytek.depend.common.smartdecode.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

import app.BinderWrapper;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;
import com.iflytek.depend.mainapp.ISmartEngineBinder;
import com.iflytek.depend.mainapp.ISmartEngineBinder$Stub;

import java.util.List;

public class IRemoteSmart$Wrapper extends BinderWrapper implements IRemoteSmart {
	/**
	 * This is null after onDestroy, and every forwarding method checks it before use.
	 */
	private ISmartEngineBinder mSmartEngineBinder;

	public IRemoteSmart$Wrapper(IBinder mRemote, String mDescriptor) {
		super(mRemote, mDescriptor);
		// mRemote also goes to the base class. The proxy built here is what every method below
		// calls.
		this.mSmartEngineBinder = ISmartEngineBinder$Stub.asInterface(mRemote);
	}

	@Override
	public boolean loadOrSaveUserAssociate(String association, int code) {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				// A caller cannot tell a false returned by the engine from a skipped or failed
				// call. Only RemoteException is caught, so other runtime exceptions from the proxy
				// propagate.
				ret = this.mSmartEngineBinder.loadOrSaveUserAssociate(association, code);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public boolean deleteUserAssociate() {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.deleteUserAssociate();
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public ClassDictInfo getClassDictInfo(String dictName, boolean isPlugin) {
		ClassDictInfo ret = null;
		if (this.mSmartEngineBinder != null) {
			try {
				// Null here means there was no proxy, a RemoteException occurred, or the engine
				// itself returned null.
				ret = this.mSmartEngineBinder.getClassDictInfo(dictName, isPlugin);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public boolean unloadClassDict(String filePath) {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.unloadClassDict(filePath);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public ClassDictInfo loadClassDict(String filePath, boolean auto) {
		ClassDictInfo ret = null;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.loadClassDict(filePath, auto);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public List<ClassDictInfo> getLoadedClassDictList() {
		List<ClassDictInfo> ret = null;
		if (this.mSmartEngineBinder != null) {
			try {
				// On failure this is null, not an empty list, so callers must check it before
				// iterating.
				ret = this.mSmartEngineBinder.getLoadedClassDictList();
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public int smartAddContactToEngine(String[] contacts) {
		int ret = 0;
		if (this.mSmartEngineBinder != null) {
			try {
				// A result of 0 is both the failure default and any real zero the engine returns.
				ret = this.mSmartEngineBinder.smartAddContactToEngine(contacts);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public void saveUserWordsToDictionary() {
		if (this.mSmartEngineBinder != null) {
			try {
				// Void calls give no sign of failure, so the caller is not told whether the call
				// reached the engine.
				this.mSmartEngineBinder.saveUserWordsToDictionary();
			} catch (RemoteException e) {
			}
		}
	}

	@Override
	public boolean deleteUserWords(int wordType) {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.deleteUserWords(wordType);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public boolean saveUserWords(final String path, final int wordType) {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.saveUserWords(path, wordType);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public int importUserWords(final String path, final int wordType) {
		int ret = 0;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.importUserWords(path, wordType);
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public boolean loadUserDictionary() {
		boolean ret = false;
		if (this.mSmartEngineBinder != null) {
			try {
				ret = this.mSmartEngineBinder.loadUserDictionary();
			} catch (RemoteException e) {
			}
		}
		return ret;
	}

	@Override
	public void setShuangPinType(int shuangpinID) {
		if (this.mSmartEngineBinder != null) {
			try {
				this.mSmartEngineBinder.setShuangPinType(shuangpinID);
			} catch (RemoteException e) {
			}
		}
	}

	@Override
	public void setFuzzyRules(int rule) {
		if (this.mSmartEngineBinder != null) {
			try {
				this.mSmartEngineBinder.setFuzzyRules(rule);
			} catch (RemoteException e) {
			}
		}
	}

	@Override
	public void updateDictStatus(int language, boolean state) {
		if (this.mSmartEngineBinder != null) {
			try {
				this.mSmartEngineBinder.updateDictStatus(language, state);
			} catch (RemoteException e) {
			}
		}
	}

	@Override
	protected void onBinderChange() {
		// Rebuilds the proxy from the inherited binder field, so later calls go to the current
		// binder instead of the one given to the constructor.
		this.mSmartEngineBinder = ISmartEngineBinder$Stub.asInterface(this.mBinder);
	}

	@Override
	protected void onDestroy() {
		// From here on, every method returns its default without making a remote call.
		this.mSmartEngineBinder = null;
	}
}
