/*
 * Declares the decoder's whole surface, with no implementation here. AsrInputImpl uses only init,
 * setListener, startSpeechRecognize(MscType), abortSpeechRecognize, checkAitalkResource and
 * getSpeechStatus, and it reads a nonzero status as a recognition in progress. The interface is
 * looked up by its class name as a bundle service, so renaming it changes the service key.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.msc.constants.MscType;

/**
 * The speech decoding service the speechengine bundle publishes: the engine's life, recognition,
 * offline grammar, uploads and login.
 */
public interface SpeechDecode {
    void initBusiness();
    void releaseContextReference();
    /**
     * AsrInputImpl calls this with a null callback right after fetching the service.
     */
    void init(BundleContext context, SpeechEngineCallback callback);
    void startInputView(int inputType, int imeOptions, String packageName);
    void hideInputView();
    void initialize();
    void recycle();
    void createAitalkRecognize(AitalkInputListener listener);
    int checkAitalkResource(String params, int engineMode, int recognizeMode);
    void setAitalkInputListener(AitalkInputListener inputListener);
    void releaseAitalkRecognize();
    boolean isAitalkInited();
    int getAitalkSubVer();
    void setAitalkParam(int nParam, int nVal);
    void addLexicon(String[] newWords);
    /**
     * Two overloads: the shorter one takes only the type, and AsrInputImpl always passes
     * MscType.sms to it.
     */
    void startSpeechRecognize(MscType type, int kbType, String compositingKey);
    void startSpeechRecognize(MscType type);
    void retrySpeechRecognize();
    void retrySpeechRecognize(int cursorPos);
    /**
     * AsrInputImpl sets the listener before every start, possibly to null.
     */
    void setListener(AsrInputListenner asrInputListenner);
    void setSemanticJudge(INewSemanticSolveCallback callback);
    void stopSpeechRecognize();
    void finishSpeechRecognize(boolean isCancel);
    void abortSpeechRecognize(boolean isQuitAsr);
    boolean uploadContact(String[] contacts);
    boolean uploadUserWord(String userWord, String[] params);
    void uploadUserCorrection(String userCorrection);
    boolean clearUserCorrection();
    void release();
    void recycleReference();
    void updateAuthInfo();
    void setSpeechMode(int speechMode);
    boolean isLongSpeechMode();
    String getCurrentEnt();
    int getAsrUrlType();
    int getSpeechCommandStatus();
    void clearSemanticHistory();
    boolean isSpeechProgressive();
    boolean isInGame();
    void initSpeechStatus(boolean automatic, boolean longMode, boolean immediatelySpeech);
    int getSpeechStatus();
    boolean isAsrUserTextEmpty();
    void mscLogin();
    void mscLogout();
    String getSpeechScene();
    int getSpeechIndividualStatus();
}
