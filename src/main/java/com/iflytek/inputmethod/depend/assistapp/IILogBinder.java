/*
 * Declares thirty calls, all void except the boolean iilc, whose parameters carry ids, session
 * strings, candidate counts and indexes, times and status codes. sick is the only call that hands
 * over a callback object, of type IILCb. The nested Stub binds an in-process implementation to an
 * IBinder and back.
 */
package com.iflytek.inputmethod.depend.assistapp;

import com.iflytek.depend.common.assist.log.interfaces.IILCb;
import android.os.RemoteException;
import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;

public interface IILogBinder extends IInterface {
    void sick(IILCb cb) throws RemoteException;
    void rick() throws RemoteException;
    void chse(int chseCid, String chseInputs, int cId, String edt) throws RemoteException;
    /**
     * Takes the same first four arguments as chse, in the same order, followed by four strings
     * whose names refer to audio and a voice path.
     */
    void chseext(int chseCid, String chseInputs, int cId, String edt, String chseaudioid, String chseaudioext, String chseaudioresult, String chsevoicepath) throws RemoteException;
    void pret(String pretSession) throws RemoteException;
    void shpt() throws RemoteException;
    boolean iilc() throws RemoteException;
    void iece(String type, int errorCode, int status) throws RemoteException;
    void icce(int cid, int channel, String type) throws RemoteException;
    void it(String session_id, int targetCode) throws RemoteException;
    /**
     * text_len is a long while limitSize, rollback and focus_type are ints. Swapping two of the
     * int arguments still compiles, so callers must keep the declared order.
     */
    void ip(int limitSize, int rollback, long text_len, int focus_type) throws RemoteException;
    void ic(int cid, int focus, int targetCode) throws RemoteException;
    void auwd(String str) throws RemoteException;
    void asv(String session_id, int paywd) throws RemoteException;
    void sssn(String source_audio_sid, String target_text, long startTime, long endTime) throws RemoteException;
    void fsn() throws RemoteException;
    void pcer(int status, String error) throws RemoteException;
    void pced(String sId) throws RemoteException;
    void hhrcd() throws RemoteException;
    void pcst(String ssid, int slen, String text, int candFlag, int candSelectTime, long powerRate) throws RemoteException;
    void shrcd(String cid, int candidate_count, int time) throws RemoteException;
    void sshpcd(long limit_time) throws RemoteException;
    void eshpcd() throws RemoteException;
    void spcrt(String pretSession, boolean isLongSpeech, int durationTime) throws RemoteException;
    void chcd() throws RemoteException;
    void hrer(int useTime) throws RemoteException;
    void hrcdre() throws RemoteException;
    void hrlocres(long intoCandTime) throws RemoteException;
    void ickt(int candWordCount, int candLen, int status, int intoCandTime, int typeIdx) throws RemoteException;
    /**
     * Nine int parameters in a row, so a swapped pair compiles silently. Callers must follow the
     * declared order: type, step, five candidates, selected_index, skip_counts.
     */
    void skp(int type, int step, int candidate_1st, int candidate_2nd, int candidate_3rd, int candidate_4th, int candidate_5th, int selected_index, int skip_counts) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements IILogBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IILogBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IILogBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IILogBinder ? (IILogBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
