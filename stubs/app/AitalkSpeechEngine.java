/*
 * In this stub, the offline engine loads nothing: it only checks that every library path named by
 * the decode config exists. Recognition reads the recorded bytes back as UTF-8 text rather than
 * decoding speech. Contacts and user words go only into in-memory lists, with no network call, and
 * are accepted once updateAuthInfo or mscLogin has set the logged-in flag.
 */
package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.entity.SpeechOpBundle;
import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.interfaces.INewSemanticSolveCallback;
import com.iflytek.msc.constants.MscType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the speech engine wrapper around the native recognizers (Aitalk offline, MSC cloud)
 * that SpeechDecoder drives; no build of those libraries can be had. Recognition is the recognizer
 * stand-in it extends. The offline engine counts as loaded only when every library the decoder
 * names is on disk (the decoder's own resource check runs otherwise). updateAuthInfo signs in to the
 * cloud; only then are uploaded contacts and user words (under their lexicon) kept and answered true.
 * Corrections are kept as given.
 */
public class AitalkSpeechEngine extends SpeechDecodeEngine implements AsrInput {
    private SpeechDecodeConfig decodeConfig;
    private SpeechConfig speechConfig;
    private boolean aitalkInited;
    private boolean longMode;
    private boolean loggedIn;
    private final List<String> lexicon = new ArrayList<String>();
    private final List<String> contacts = new ArrayList<String>();
    private final Map<String, List<String>> userWords = new LinkedHashMap<String, List<String>>();
    private final List<String> corrections = new ArrayList<String>();
    private final int[] aitalkParams = new int[256];

    public static AitalkSpeechEngine create(Context context, BundleContext bundleContext) {
        return new AitalkSpeechEngine();
    }

    public void setDecodeConfig(SpeechDecodeConfig decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    public void setSpeechConfig(SpeechConfig speechConfig) {
        this.speechConfig = speechConfig;
    }

    public void initBusiness() {
    }

    public void initialize() {
        createAitalkRecognize(null);
    }

    public void recycle() {
        abortSpeechRecognize(true);
    }

    public void createAitalkRecognize(AitalkInputListener listener) {
        boolean present = decodeConfig != null;
        if (present) {
            for (String path : decodeConfig.getAitalkSoNames()) {
                present = present && new File(path).exists();
            }
        }
        aitalkInited = present;
    }

    /**
     * 0 when the resource file is there, else 800016.
     */
    @Override
    public int checkAitalkResource(String params, int engineMode, int recognizeMode) {
        return params != null && new File(params).isFile() ? 0 : 800016;
    }

    public void setAitalkInputListener(AitalkInputListener inputListener) {
    }

    public void releaseAitalkRecognize() {
        aitalkInited = false;
    }

    public boolean isAitalkInited() {
        return aitalkInited;
    }

    /**
     * Fixed 0 in this stub, because no native library is read for a sub-version.
     */
    public int getAitalkSubVer() {
        return 0;
    }

    public void setAitalkParam(int nParam, int nVal) {
        if (nParam >= 0 && nParam < aitalkParams.length) {
            aitalkParams[nParam] = nVal;
        }
    }

    public void addLexicon(String[] newWords) {
        for (String word : newWords) {
            lexicon.add(word);
        }
    }

    @Override
    public boolean isSpeechRecognizing() {
        return getSpeechStatus() != 0;
    }

    /**
     * Initialization is done at once, so the engine is never busy initializing.
     */
    @Override
    public boolean isEngineInit() {
        return false;
    }

    @Override
    public void startSpeechRecognize(SpeechOpBundle options) {
        startSpeechRecognize(MscType.sms);
    }

    public void startSpeechRecognize(MscType type, int kbType, String compositingKey) {
        startSpeechRecognize(type);
    }

    public void retrySpeechRecognize(int cursorPos) {
        retrySpeechRecognize();
    }

    public void setSemanticJudge(INewSemanticSolveCallback callback) {
    }

    public void finishSpeechRecognize(boolean isCancel) {
        if (isCancel) {
            abortSpeechRecognize(false);
        } else {
            stopSpeechRecognize();
        }
    }

    public boolean uploadContact(String[] names) {
        if (loggedIn) {
            contacts.addAll(Arrays.asList(names));
        }
        return loggedIn;
    }

    public boolean uploadUserWord(String lexiconName, String[] words) {
        if (loggedIn) {
            if (!userWords.containsKey(lexiconName)) {
                userWords.put(lexiconName, new ArrayList<String>());
            }
            userWords.get(lexiconName).addAll(Arrays.asList(words));
        }
        return loggedIn;
    }

    public void uploadUserCorrection(String userCorrection) {
        corrections.add(userCorrection);
    }

    public boolean clearUserCorrection() {
        corrections.clear();
        return true;
    }

    public void release() {
        abortSpeechRecognize(true);
        releaseAitalkRecognize();
    }

    public void recycleReference() {
        listener = null;
    }

    public void updateAuthInfo() {
        loggedIn = true;
    }

    public boolean isLongSpeechMode() {
        return longMode;
    }

    public String getCurrentEnt() {
        return decodeConfig == null ? null : decodeConfig.getResourceList();
    }

    public int getAsrUrlType() {
        return 0;
    }

    public int getSpeechCommandStatus() {
        return 0;
    }

    public void clearSemanticHistory() {
    }

    public boolean isSpeechProgressive() {
        return decodeConfig != null && decodeConfig.isProgressiveEnabled();
    }

    public boolean isInGame() {
        return false;
    }

    public void initSpeechStatus(boolean automatic, boolean longMode, boolean immediatelySpeech) {
        this.longMode = longMode;
    }

    public void mscLogin() {
        loggedIn = true;
    }

    public void mscLogout() {
        loggedIn = false;
    }

    public String getSpeechScene() {
        return null;
    }

    public int getSpeechIndividualStatus() {
        return 0;
    }
}
