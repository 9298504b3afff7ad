/*
 * Carries calls to a recognizer object across a binder boundary. Stub is subclassed by the
 * implementing side: the framework hands it each request, and onTransact checks the interface
 * token, reads the arguments and calls the matching method. Proxy is returned by asInterface for a
 * binder from another process. It writes each call's token and arguments into a Parcel and blocks
 * in transact until the reply arrives. Both sides must agree on the descriptor, the numbering of
 * the transaction codes and each method's argument order. Three methods return a boolean read from
 * the reply, and the rest return only an exception status.
 */
package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cloud recognizer of MscService (its own process), as its binder offers it.
 */
public interface IMscRecognizer extends IInterface {
    /**
     * The listener crosses as a binder object rather than as a copied value, so the receiving side
     * holds a live reference back into the caller's process; Proxy sends a null listener as a null
     * binder.
     */
    void initialize(IMscListenerAidl msclistener, String appid, int lang) throws RemoteException;
    /**
     * One of exactly three methods here, with uploadContact and uploadUserWord, whose result
     * travels back in the reply Parcel; every other method returns nothing beyond the exception
     * status.
     */
    boolean beginRecognize(String appid, String engineType, int samplerate) throws RemoteException;
    void abortRecognize() throws RemoteException;
    /**
     * Through Proxy the whole array is copied, not just the first size bytes: a 4096-byte buffer
     * passed with size 1280 still sends 4096 bytes, and the far side receives the array and the
     * number 1280 separately.
     */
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
    /**
     * Because all four parameters are ints, a mismatch between the order Proxy writes them and the
     * order Stub passes them on would raise no error; the values would simply arrive in the wrong
     * parameters.
     */
    void setVadSpeechParam(int bos, int eos, int bosWeight, int eosWeight) throws RemoteException;
    /**
     * A null array is written as a length of -1 and rebuilt as null on the receiving side, while
     * an empty array arrives as an empty array.
     */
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
    /**
     * The ip string is placed in the Parcel before the port int, and Stub reads them in that same
     * order.
     */
    void setDefMspAddr(String ip, int port) throws RemoteException;
    void setAuthId(String authId) throws RemoteException;
    void setInputType(int iptype, int subIptype) throws RemoteException;
    void setInputPackageName(String packageName) throws RemoteException;

    /**
     * The constructor registers the object under DESCRIPTOR, which lets callers in the same
     * process skip all Parcel encoding.
     */
    abstract class Stub extends Binder implements IMscRecognizer {
        /**
         * Written as the token at the head of every request and checked by enforceInterface on
         * receipt. Both processes must hold the identical string, or every call other than
         * INTERFACE_TRANSACTION is rejected with a SecurityException on the receiving side.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer";
        /**
         * Codes follow declaration position, starting at FIRST_CALL_TRANSACTION (1), so initialize
         * is 1 and setInputPackageName is 33. Inserting or reordering an entry renumbers
         * everything after it, so both processes must be built from the same list.
         */
        static final int TRANSACTION_initialize = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_beginRecognize = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_abortRecognize = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_putRecordData = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setLanguage = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopRecognize = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_uninitialize = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_notifyVadAppend = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_notifyVadOut = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_notifyRecordOpen = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_notifyRecordReady = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_notifyRecordClose = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_notifyRecordData = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_notifyRecordStop = FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_notifyUiFirstShow = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_notifyUiLastShow = FIRST_CALL_TRANSACTION + 15;
        /**
         * Worked example: FIRST_CALL_TRANSACTION + 16 gives 17, the code Proxy.setVadSpeechParam
         * passes to transact and the case in onTransact that reads the four ints back.
         */
        static final int TRANSACTION_setVadSpeechParam = FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_uploadContact = FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_uploadUserWord = FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setDynamicWord = FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setFeatureAue = FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setAcp = FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setGetResultMaybeTimeOut = FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setSpeechMultiCand = FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setVadEos = FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setUid = FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_setIsPersonal = FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_setDownloadFromID = FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_setGrayMspAddr = FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_setDefMspAddr = FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_setAuthId = FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setInputType = FIRST_CALL_TRANSACTION + 31;
        /**
         * The highest code, 33, lies far below LAST_CALL_TRANSACTION, so new codes can be appended
         * after it without shifting any existing number.
         */
        static final int TRANSACTION_setInputPackageName = FIRST_CALL_TRANSACTION + 32;

        public Stub() {
            // attachInterface makes queryLocalInterface(DESCRIPTOR) return this object, which is
            // how asInterface recognizes a same-process binder.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in this process, else a Proxy over the binder (MscService's process
         * seen from its client's); null gives null.
         */
        public static IMscRecognizer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In this process, this yields the object registered by the Stub constructor. For a
            // binder from another process it yields null, so the instanceof test fails and a Proxy
            // wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMscRecognizer ? (IMscRecognizer) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder that gets handed to other processes.
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them; booleans go as 1 or 0, the
         * listener as its binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Void calls break out to the shared writeNoException after the switch. Boolean calls
            // write the status and result themselves and return early, so the status is never
            // written twice.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query without enforceInterface, since
                    // that request carries no interface token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_initialize:
                    // Rejects a request whose token differs from DESCRIPTOR before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the binder, string and int are
                    // consumed in the same order Proxy.initialize wrote them.
                    initialize(IMscListenerAidl.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readInt());
                    break;
                case TRANSACTION_beginRecognize:
                    data.enforceInterface(DESCRIPTOR);
                    boolean beginRecognizeResult = beginRecognize(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    // The status must come before the int, because Proxy.callForBoolean runs
                    // readException before readInt.
                    reply.writeInt(beginRecognizeResult ? 1 : 0);
                    return true;
                case TRANSACTION_abortRecognize:
                    data.enforceInterface(DESCRIPTOR);
                    abortRecognize();
                    break;
                case TRANSACTION_putRecordData:
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a new array of the transmitted length, or gives
                    // null when -1 was sent. The size int is read after the array because it
                    // follows it in the Parcel.
                    putRecordData(data.createByteArray(), data.readInt());
                    break;
                case TRANSACTION_setLanguage:
                    data.enforceInterface(DESCRIPTOR);
                    setLanguage(data.readInt());
                    break;
                case TRANSACTION_stopRecognize:
                    data.enforceInterface(DESCRIPTOR);
                    stopRecognize();
                    break;
                case TRANSACTION_uninitialize:
                    data.enforceInterface(DESCRIPTOR);
                    uninitialize();
                    break;
                case TRANSACTION_notifyVadAppend:
                    data.enforceInterface(DESCRIPTOR);
                    notifyVadAppend(data.readInt());
                    break;
                case TRANSACTION_notifyVadOut:
                    data.enforceInterface(DESCRIPTOR);
                    notifyVadOut(data.readInt());
                    break;
                case TRANSACTION_notifyRecordOpen:
                    data.enforceInterface(DESCRIPTOR);
                    notifyRecordOpen();
                    break;
                case TRANSACTION_notifyRecordReady:
                    data.enforceInterface(DESCRIPTOR);
                    notifyRecordReady();
                    break;
                case TRANSACTION_notifyRecordClose:
                    data.enforceInterface(DESCRIPTOR);
                    notifyRecordClose();
                    break;
                case TRANSACTION_notifyRecordData:
                    data.enforceInterface(DESCRIPTOR);
                    notifyRecordData();
                    break;
                case TRANSACTION_notifyRecordStop:
                    data.enforceInterface(DESCRIPTOR);
                    notifyRecordStop(data.readInt());
                    break;
                case TRANSACTION_notifyUiFirstShow:
                    data.enforceInterface(DESCRIPTOR);
                    notifyUiFirstShow();
                    break;
                case TRANSACTION_notifyUiLastShow:
                    data.enforceInterface(DESCRIPTOR);
                    notifyUiLastShow();
                    break;
                case TRANSACTION_setVadSpeechParam:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is bos, eos, bosWeight, eosWeight, matching the four writeInt
                    // calls in Proxy.setVadSpeechParam.
                    setVadSpeechParam(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_uploadContact:
                    data.enforceInterface(DESCRIPTOR);
                    boolean uploadContactResult = uploadContact(data.createStringArray());
                    reply.writeNoException();
                    reply.writeInt(uploadContactResult ? 1 : 0);
                    return true;
                case TRANSACTION_uploadUserWord:
                    data.enforceInterface(DESCRIPTOR);
                    // The name string is read before the array, as Proxy.uploadUserWord writes
                    // them.
                    boolean uploadUserWordResult = uploadUserWord(data.readString(), data.createStringArray());
                    reply.writeNoException();
                    reply.writeInt(uploadUserWordResult ? 1 : 0);
                    return true;
                case TRANSACTION_setDynamicWord:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true here, not only 1.
                    setDynamicWord(data.readInt() != 0);
                    break;
                case TRANSACTION_setFeatureAue:
                    data.enforceInterface(DESCRIPTOR);
                    setFeatureAue(data.readInt() != 0);
                    break;
                case TRANSACTION_setAcp:
                    data.enforceInterface(DESCRIPTOR);
                    setAcp(data.readInt() != 0);
                    break;
                case TRANSACTION_setGetResultMaybeTimeOut:
                    data.enforceInterface(DESCRIPTOR);
                    setGetResultMaybeTimeOut(data.readInt());
                    break;
                case TRANSACTION_setSpeechMultiCand:
                    data.enforceInterface(DESCRIPTOR);
                    setSpeechMultiCand(data.readInt() != 0);
                    break;
                case TRANSACTION_setVadEos:
                    data.enforceInterface(DESCRIPTOR);
                    setVadEos(data.readInt());
                    break;
                case TRANSACTION_setUid:
                    data.enforceInterface(DESCRIPTOR);
                    setUid(data.readString());
                    break;
                case TRANSACTION_setIsPersonal:
                    data.enforceInterface(DESCRIPTOR);
                    setIsPersonal(data.readInt() != 0);
                    break;
                case TRANSACTION_setDownloadFromID:
                    data.enforceInterface(DESCRIPTOR);
                    setDownloadFromID(data.readString());
                    break;
                case TRANSACTION_setGrayMspAddr:
                    data.enforceInterface(DESCRIPTOR);
                    setGrayMspAddr(data.readString());
                    break;
                case TRANSACTION_setDefMspAddr:
                    data.enforceInterface(DESCRIPTOR);
                    // The ip string precedes the port int in the Parcel.
                    setDefMspAddr(data.readString(), data.readInt());
                    break;
                case TRANSACTION_setAuthId:
                    data.enforceInterface(DESCRIPTOR);
                    setAuthId(data.readString());
                    break;
                case TRANSACTION_setInputType:
                    data.enforceInterface(DESCRIPTOR);
                    setInputType(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_setInputPackageName:
                    data.enforceInterface(DESCRIPTOR);
                    setInputPackageName(data.readString());
                    break;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and reports any other code as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached only by the void cases; writes the empty exception status that Proxy.call
            // consumes with readException.
            reply.writeNoException();
            return true;
        }

        /**
         * MscService in another process: each call is written to a Parcel and waits for the
         * reply, which rethrows what the service threw.
         */
        static class Proxy implements IMscRecognizer {
            /**
             * The other process's binder; every method funnels into its transact.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this wrapper, so passing the Proxy onward
                // hands over the original binder.
                return remote;
            }

            @Override
            public void initialize(IMscListenerAidl msclistener, String appid, int lang) throws RemoteException {
                Parcel data = obtain();
                // Checks for null before calling asBinder, so a missing listener is sent as a null
                // binder instead of throwing NullPointerException.
                data.writeStrongBinder(msclistener != null ? msclistener.asBinder() : null);
                data.writeString(appid);
                data.writeInt(lang);
                call(TRANSACTION_initialize, data);
            }

            @Override
            public boolean beginRecognize(String appid, String engineType, int samplerate) throws RemoteException {
                Parcel data = obtain();
                data.writeString(appid);
                data.writeString(engineType);
                data.writeInt(samplerate);
                // The result comes from the reply's first int after the exception status.
                return callForBoolean(TRANSACTION_beginRecognize, data);
            }

            @Override
            public void abortRecognize() throws RemoteException {
                // Methods without arguments still send a Parcel holding the interface token, since
                // Stub enforces it on every request.
                call(TRANSACTION_abortRecognize, obtain());
            }

            @Override
            public void putRecordData(byte[] record, int size) throws RemoteException {
                Parcel data = obtain();
                // The full array is written regardless of size, and a null array is written as a
                // length of -1.
                data.writeByteArray(record);
                data.writeInt(size);
                call(TRANSACTION_putRecordData, data);
            }

            @Override
            public void setLanguage(int lang) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(lang);
                call(TRANSACTION_setLanguage, data);
            }

            @Override
            public void stopRecognize() throws RemoteException {
                call(TRANSACTION_stopRecognize, obtain());
            }

            @Override
            public void uninitialize() throws RemoteException {
                call(TRANSACTION_uninitialize, obtain());
            }

            @Override
            public void notifyVadAppend(int result) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(result);
                call(TRANSACTION_notifyVadAppend, data);
            }

            @Override
            public void notifyVadOut(int result) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(result);
                call(TRANSACTION_notifyVadOut, data);
            }

            @Override
            public void notifyRecordOpen() throws RemoteException {
                call(TRANSACTION_notifyRecordOpen, obtain());
            }

            @Override
            public void notifyRecordReady() throws RemoteException {
                call(TRANSACTION_notifyRecordReady, obtain());
            }

            @Override
            public void notifyRecordClose() throws RemoteException {
                call(TRANSACTION_notifyRecordClose, obtain());
            }

            @Override
            public void notifyRecordData() throws RemoteException {
                call(TRANSACTION_notifyRecordData, obtain());
            }

            @Override
            public void notifyRecordStop(int result) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(result);
                call(TRANSACTION_notifyRecordStop, data);
            }

            @Override
            public void notifyUiFirstShow() throws RemoteException {
                call(TRANSACTION_notifyUiFirstShow, obtain());
            }

            @Override
            public void notifyUiLastShow() throws RemoteException {
                call(TRANSACTION_notifyUiLastShow, obtain());
            }

            @Override
            public void setVadSpeechParam(int bos, int eos, int bosWeight, int eosWeight) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(bos);
                data.writeInt(eos);
                data.writeInt(bosWeight);
                data.writeInt(eosWeight);
                call(TRANSACTION_setVadSpeechParam, data);
            }

            @Override
            public boolean uploadContact(String[] contacts) throws RemoteException {
                Parcel data = obtain();
                // A null contacts array is written as length -1 and recreated as null by
                // createStringArray in Stub.
                data.writeStringArray(contacts);
                return callForBoolean(TRANSACTION_uploadContact, data);
            }

            @Override
            public boolean uploadUserWord(String name, String[] userWords) throws RemoteException {
                Parcel data = obtain();
                data.writeString(name);
                data.writeStringArray(userWords);
                return callForBoolean(TRANSACTION_uploadUserWord, data);
            }

            @Override
            public void setDynamicWord(boolean dynamicWord) throws RemoteException {
                Parcel data = obtain();
                // true is sent as 1 and false as 0.
                data.writeInt(dynamicWord ? 1 : 0);
                call(TRANSACTION_setDynamicWord, data);
            }

            @Override
            public void setFeatureAue(boolean featureAue) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(featureAue ? 1 : 0);
                call(TRANSACTION_setFeatureAue, data);
            }

            @Override
            public void setAcp(boolean acp) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(acp ? 1 : 0);
                call(TRANSACTION_setAcp, data);
            }

            @Override
            public void setGetResultMaybeTimeOut(int time) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(time);
                call(TRANSACTION_setGetResultMaybeTimeOut, data);
            }

            @Override
            public void setSpeechMultiCand(boolean speechMultiCand) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(speechMultiCand ? 1 : 0);
                call(TRANSACTION_setSpeechMultiCand, data);
            }

            @Override
            public void setVadEos(int vadEos) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(vadEos);
                call(TRANSACTION_setVadEos, data);
            }

            @Override
            public void setUid(String uid) throws RemoteException {
                Parcel data = obtain();
                data.writeString(uid);
                call(TRANSACTION_setUid, data);
            }

            @Override
            public void setIsPersonal(boolean isPersonal) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(isPersonal ? 1 : 0);
                call(TRANSACTION_setIsPersonal, data);
            }

            @Override
            public void setDownloadFromID(String downloadFromId) throws RemoteException {
                Parcel data = obtain();
                data.writeString(downloadFromId);
                call(TRANSACTION_setDownloadFromID, data);
            }

            @Override
            public void setGrayMspAddr(String addr) throws RemoteException {
                Parcel data = obtain();
                data.writeString(addr);
                call(TRANSACTION_setGrayMspAddr, data);
            }

            @Override
            public void setDefMspAddr(String ip, int port) throws RemoteException {
                Parcel data = obtain();
                data.writeString(ip);
                // Port follows the ip string, matching the read order in onTransact.
                data.writeInt(port);
                call(TRANSACTION_setDefMspAddr, data);
            }

            @Override
            public void setAuthId(String authId) throws RemoteException {
                Parcel data = obtain();
                data.writeString(authId);
                call(TRANSACTION_setAuthId, data);
            }

            @Override
            public void setInputType(int iptype, int subIptype) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(iptype);
                data.writeInt(subIptype);
                call(TRANSACTION_setInputType, data);
            }

            @Override
            public void setInputPackageName(String packageName) throws RemoteException {
                Parcel data = obtain();
                data.writeString(packageName);
                call(TRANSACTION_setInputPackageName, data);
            }

            /**
             * Every request begins with the interface token so enforceInterface on the Stub side
             * accepts it. A fresh Parcel is needed per call because call and callForBoolean
             * recycle it.
             */
            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Flags 0 makes the transaction synchronous, so the calling thread waits until the
             * other side finishes. The finally block recycles both Parcels even when transact or
             * readException throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Throws here if the reply records an exception, so the caller sees it as if
                    // the call had failed locally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    // After this the caller's Parcel is back in the pool, which is why no Proxy
                    // method touches data once call returns.
                    data.recycle();
                }
            }

            /**
             * Same sequence as call, then one more read. When the reply holds an exception,
             * readException throws first, so readInt is never reached and no result is returned.
             */
            private boolean callForBoolean(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is taken as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
