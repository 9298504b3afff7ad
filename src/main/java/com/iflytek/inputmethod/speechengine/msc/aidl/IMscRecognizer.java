package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The cloud recognizer of MscService (its own process), as its binder offers it.
 */
public interface IMscRecognizer extends IInterface {
    void initialize(IMscListenerAidl msclistener, String appid, int lang) throws RemoteException;
    boolean beginRecognize(String appid, String engineType, int samplerate) throws RemoteException;
    void abortRecognize() throws RemoteException;
    void putRecordData(byte[] data, int size) throws RemoteException;
    void setLanguage(int lang) throws RemoteException;
    void stopRecognize() throws RemoteException;
    void uninitialize() throws RemoteException;
    void notifyVadAppend(int result) throws RemoteException;
    void notifyVadOut(int result) throws RemoteException;
    void notifyRecordOpen() throws RemoteException;
    void notifyRecordReady() throws RemoteException;
    void notifyRecordClose() throws RemoteException;
    void notifyRecordData() throws RemoteException;
    void notifyRecordStop(int result) throws RemoteException;
    void notifyUiFirstShow() throws RemoteException;
    void notifyUiLastShow() throws RemoteException;
    void setVadSpeechParam(int bos, int eos, int bosWeight, int eosWeight) throws RemoteException;
    boolean uploadContact(String[] contacts) throws RemoteException;
    boolean uploadUserWord(String name, String[] userWords) throws RemoteException;
    void setDynamicWord(boolean dynamicWord) throws RemoteException;
    void setFeatureAue(boolean featureAue) throws RemoteException;
    void setAcp(boolean acp) throws RemoteException;
    void setGetResultMaybeTimeOut(int time) throws RemoteException;
    void setSpeechMultiCand(boolean speechMultiCand) throws RemoteException;
    void setVadEos(int vadEos) throws RemoteException;
    void setUid(String uid) throws RemoteException;
    void setIsPersonal(boolean isPersonal) throws RemoteException;
    void setDownloadFromID(String downloadFromId) throws RemoteException;
    void setGrayMspAddr(String addr) throws RemoteException;
    void setDefMspAddr(String ip, int port) throws RemoteException;
    void setAuthId(String authId) throws RemoteException;
    void setInputType(int iptype, int subIptype) throws RemoteException;
    void setInputPackageName(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IMscRecognizer {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMscRecognizer asInterface(IBinder binder) {
            return binder == null ? null : (IMscRecognizer) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
