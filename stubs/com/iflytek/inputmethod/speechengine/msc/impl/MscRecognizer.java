/*
 * Nothing reaches a server in this stub. beginRecognize only needs initialize to have set an app
 * id, and the recorded bytes are read back as UTF-8 text for onResult. Contacts and user words go
 * into one local list and are answered true once initialized. Every notify call and every set call
 * other than setLanguage is ignored.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.content.Context;

import com.iflytek.common.lib.speech.msc.impl.MscParam;
import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;
import com.iflytek.msc.constants.MscType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud recognizer (MSC library and its server) that MscService hosts; neither can
 * be had. Recognition is the recognizer stand-in it extends (the data it is put is taken as UTF-8
 * text and given back as the result); a session needs initialize first. Contacts and user words
 * are kept; the session settings and notices have nothing to act on and are dropped.
 */
public class MscRecognizer extends SpeechDecodeEngine {
    private final MscRecognizerListener mscListener;
    private String appId;
    private int language;
    private final List<String> uploaded = new ArrayList<String>();

    public MscRecognizer(Context context, MscRecognizerListener listener) {
        this.mscListener = listener;
    }

    public void initialize(String appid, int lang) {
        appId = appid;
        language = lang;
    }

    public void uninitialize() {
        abortSpeechRecognize(true);
        appId = null;
    }

    /**
     * False before initialize.
     */
    public boolean beginRecognize(MscParam param, String engineType) {
        if (appId == null) {
            return false;
        }
        startSpeechRecognize(MscType.sms);
        return true;
    }

    public void abortRecognize(String reason) {
        abortSpeechRecognize(false);
    }

    public void stopPutRecordData() {
        stopSpeechRecognize();
    }

    public void setLanguage(int lang) {
        language = lang;
    }

    public boolean uploadContact(String[] contacts) {
        for (String contact : contacts) {
            uploaded.add(contact);
        }
        return appId != null;
    }

    public boolean uploadUserWord(String name, String[] userWords) {
        for (String word : userWords) {
            uploaded.add(word);
        }
        return appId != null;
    }

    @Override
    protected void begun() {
        mscListener.onSessionBegin();
    }

    @Override
    protected void volume(int value) {
    }

    @Override
    protected void recognized(String text) {
        if (text.isEmpty()) {
            mscListener.onError(ERROR_NO_SPEECH);
        } else {
            mscListener.onResult(text.getBytes(StandardCharsets.UTF_8), true);
        }
        mscListener.onSessionEnd(null, null);
    }

    @Override
    protected void cancelled() {
        mscListener.onCancel();
    }

    public void notifyVadAppend(int result) {
    }

    public void notifyVadOut(int result) {
    }

    public void notifyRecordOpen() {
    }

    public void notifyRecordReady() {
    }

    public void notifyRecordClose() {
    }

    public void notifyRecordData() {
    }

    public void notifyRecordStop(int result) {
    }

    public void notifyUiFirstShow() {
    }

    public void notifyUiLastShow() {
    }

    public void setVadSpeechParam(int bos, int eos, int bosWeight, int eosWeight) {
    }

    public void setDynamicWord(boolean dynamicWord) {
    }

    public void setFeatureAue(boolean featureAue) {
    }

    public void setAcp(boolean acp) {
    }

    public void setGetResultMaybeTimeOut(int time) {
    }

    public void setSpeechMultiCand(boolean speechMultiCand) {
    }

    public void setVadEos(int vadEos) {
    }

    public void setUid(String uid) {
    }

    public void setIsPersonal(boolean isPersonal) {
    }

    public void setDownloadFromID(String downloadFromId) {
    }

    public void setGrayMspAddr(String addr) {
    }

    public void setDefMspAddr(String ip, int port) {
    }

    public void setAuthId(String authId) {
    }

    public void setInputType(int iptype, int subIptype) {
    }

    public void setInputPackageName(String packageName) {
    }
}
