/*
 * Binder-side implementation of IMscRecognizer that clients call to drive recognition. Every
 * method works on the recognizer and listener fields of the owning MscService. initialize sets the
 * client listener and creates the recognizer on first use. Every other method first checks that a
 * recognizer exists and otherwise does nothing or returns false. Calls made before initialize,
 * settings included, are therefore dropped, so clients must initialize first.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.os.RemoteException;

import com.iflytek.common.lib.speech.msc.impl.MscParam;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;

class RecognizerStub extends IMscRecognizer.Stub {
    
    /**
     * Service whose fields hold the shared recognizer and client listener.
     */
    final MscService mscService;

    RecognizerStub(MscService mscService){
        this.mscService = mscService;
    }

    @Override
	public void initialize(IMscListenerAidl msclistener, String appid, int lang)
			throws RemoteException {
        // The listener is replaced even when a recognizer already exists, so callbacks go to
        // whichever client initialized last.
        mscService.listener = msclistener;
        if(mscService.recognizer == null){
            // Built with the application context and the service as its listener, so engine
            // callbacks route through MscService to the client.
            mscService.recognizer = new MscRecognizer(mscService.getApplicationContext(), mscService);
        }
        // Runs on every initialize, so a second call re-initializes the existing recognizer with
        // the new appid and language.
        mscService.recognizer.initialize(appid, lang);
	}


	@Override
	public boolean beginRecognize(String appid, String engineType,
			int samplerate) throws RemoteException {
		// Packs appid and sample rate into a fresh MscParam for each call, and returns false
		// without starting anything when initialize has not run.
		return mscService.recognizer != null? mscService.recognizer.beginRecognize(new MscParam(appid, samplerate, false, null), engineType): false;
	}


	@Override
	public void abortRecognize() throws RemoteException {
        if(mscService.recognizer != null){
            // Every client abort passes the same fixed reason string, "UserAbort".
            mscService.recognizer.abortRecognize("UserAbort");
        }
	}


	@Override
	public void putRecordData(byte[] data, int size) throws RemoteException {
        if(mscService.recognizer != null){
            // Audio chunks sent before initialize are dropped silently.
            mscService.recognizer.putRecordData(data, size);
        }
	}


	@Override
	public void setLanguage(int lang) throws RemoteException {
        if(mscService.recognizer != null){
            mscService.recognizer.setLanguage(lang);
        }
	}


	@Override
	public void stopRecognize() throws RemoteException {
        if(mscService.recognizer != null){
            // Stopping ends the audio input through stopPutRecordData rather than aborting, unlike
            // abortRecognize.
            mscService.recognizer.stopPutRecordData();
        }
	}


	@Override
	public void uninitialize() throws RemoteException {
        if(mscService.recognizer != null){
            // The recognizer field is kept after uninitialize, so a later initialize reuses the
            // same object instead of creating a new one.
            mscService.recognizer.uninitialize();
        }
	}
	
	@Override
	public void notifyVadAppend(int result) {
		if(mscService.recognizer != null){
			// The notify methods from here down forward recording, VAD and UI events unchanged,
			// and drop them when no recognizer exists.
			mscService.recognizer.notifyVadAppend(result);
		}
	}

	@Override
	public void notifyVadOut(int result) {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyVadOut(result);
		}
	}

	@Override
	public void notifyRecordOpen() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyRecordOpen();
		}
	}

	@Override
	public void notifyRecordReady() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyRecordReady();
		}
	}

	@Override
	public void notifyRecordClose() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyRecordClose();
		}
	}

	@Override
	public void notifyRecordData() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyRecordData();
		}
	}

	@Override
	public void notifyRecordStop(int result) {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyRecordStop(result);
		}
	}

	@Override
	public void notifyUiFirstShow() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyUiFirstShow();
		}
	}

	@Override
	public void notifyUiLastShow() {
		if(mscService.recognizer != null){
			mscService.recognizer.notifyUiLastShow();
		}
	}

	@Override
	public void setVadSpeechParam(int bos, int eos, int bosWeight, int eosWeight) {
		if(mscService.recognizer != null){
			// Setters like this one only take effect on an existing recognizer; values sent before
			// initialize are lost rather than stored for later.
			mscService.recognizer.setVadSpeechParam(bos, eos, bosWeight, eosWeight);
		}
	}

	@Override
	public boolean uploadContact(String[] contacts) {
		// False here can mean either that there is no recognizer yet or that the upload itself
		// returned false; the caller cannot tell them apart.
		return mscService.recognizer != null? mscService.recognizer.uploadContact(contacts): false;
	}

	@Override
	public boolean uploadUserWord(String name, String[] userWords) {
		return mscService.recognizer != null? mscService.recognizer.uploadUserWord(name, userWords): false;
	}

	@Override
	public void setDynamicWord(boolean dynamicWord) {
		if(mscService.recognizer != null){
			mscService.recognizer.setDynamicWord(dynamicWord);
		}
	}

	@Override
	public void setFeatureAue(boolean featureAue) {
		if(mscService.recognizer != null){
			mscService.recognizer.setFeatureAue(featureAue);
		}
	}

	@Override
	public void setAcp(boolean acp) {
		if(mscService.recognizer != null){
			mscService.recognizer.setAcp(acp);
		}
	}

	@Override
	public void setGetResultMaybeTimeOut(int time) {
		if(mscService.recognizer != null){
			mscService.recognizer.setGetResultMaybeTimeOut(time);
		}
	}

	@Override
	public void setSpeechMultiCand(boolean speechMultiCand) {
		if(mscService.recognizer != null){
			mscService.recognizer.setSpeechMultiCand(speechMultiCand);
		}
	}

	@Override
	public void setVadEos(int vadEos) {
		if(mscService.recognizer != null){
			mscService.recognizer.setVadEos(vadEos);
		}
	}

	@Override
	public void setUid(String uid) {
		if(mscService.recognizer != null){
			mscService.recognizer.setUid(uid);
		}
	}

	@Override
	public void setIsPersonal(boolean isPersonal) {
		if(mscService.recognizer != null){
			mscService.recognizer.setIsPersonal(isPersonal);
		}
	}

	@Override
	public void setDownloadFromID(String downloadFromId) {
		if(mscService.recognizer != null){
			mscService.recognizer.setDownloadFromID(downloadFromId);
		}
	}

	@Override
	public void setGrayMspAddr(String addr) {
		if(mscService.recognizer != null){
			mscService.recognizer.setGrayMspAddr(addr);
		}
	}

	@Override
	public void setDefMspAddr(String ip, int port) {
		if(mscService.recognizer != null){
			mscService.recognizer.setDefMspAddr(ip, port);
		}		
	}

	@Override
	public void setAuthId(String authId) {
		if(mscService.recognizer != null){
			mscService.recognizer.setAuthId(authId);
		}		
	}

	@Override
	public void setInputType(int iptype, int subIptype) {
		if(mscService.recognizer != null){
			mscService.recognizer.setInputType(iptype, subIptype);
		}
	}

	@Override
	public void setInputPackageName(String packageName) {
		if(mscService.recognizer != null){
			mscService.recognizer.setInputPackageName(packageName);
		}
	}
	
}
