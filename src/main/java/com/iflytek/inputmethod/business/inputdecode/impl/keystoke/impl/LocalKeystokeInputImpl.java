/*
 * Wraps a native input-decoding engine behind the KeystokeInput interface and keeps the user's own
 * dictionary data persisted around it. init loads the native library and initializes the engine,
 * then feeds it in a fixed order: symbols, three bundled dictionaries copied out of assets, the
 * user dictionary, user associations, the hot dictionary and custom phrases. Key methods turn
 * characters into key text, code arrays and a raw code, using the optional key-mapping table and
 * the rawMode flag that setInputMode sets. They then pass the result to EngineKeyHelper or
 * LocalEngine, and many native calls are first recorded through StatsLogger. New user words and
 * associations are appended to journal files until a full save, and the next init replays any
 * journal left on disk.
 */
package com.iflytek.inputmethod.business.inputdecode.impl.keystoke.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PointF;
import android.text.TextUtils;

import com.iflytek.inputmethod.business.inputdecode.impl.AssetCopier;
import com.iflytek.inputmethod.business.inputdecode.impl.engine.EngineKeyHelper;
import com.iflytek.inputmethod.business.inputdecode.impl.engine.LocalEngine;
import com.iflytek.inputmethod.business.inputdecode.impl.engine.StatsLogger;
import com.iflytek.inputmethod.business.inputdecode.impl.hcr.entity.TrailEntity;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.api.KeystokeDataProvider;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.api.KeystokeInput;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.entity.ClassDictInfo;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.entity.KeyMapping;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.entity.PinyinDisplayInfo;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.entity.PinyinStringInfo;
import com.iflytek.inputmethod.business.inputdecode.impl.keystoke.entity.SmartResult;
import com.iflytek.util.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.util.security.MD5Helper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each instance tracks its own file paths, input mode and journal streams, while the decoding
 * itself runs in the native engine reached through static LocalEngine calls.
 */
public class LocalKeystokeInputImpl implements KeystokeInput {
    private static final String TAG = LocalKeystokeInputImpl.class.getSimpleName();
    private KeystokeDataProvider dataProvider;
    /**
     * Set by setInputMode for the raw-mapping group (low nibble 1, 5, 8, 9 or 12); when true,
     * processInputString sends each char as its raw code and processBackspace sends 8 instead of
     * 0.
     */
    private boolean rawMode;
    /**
     * Shared single-zero code array used whenever a key has no mapping; it is handed out by
     * reference, so no caller may modify it.
     */
    private static final int[] DEFAULT_CODES = {0};
    /**
     * Open journal stream for user words added since the last save; appendUserWord creates it
     * lazily and deleteUserDictTemp closes and clears it.
     */
    private DataOutputStream userDictOut;
    /**
     * Records written to the user-word journal since the last save; appendUserWord forces a full
     * save once this passes 1024.
     */
    private int userDictWrites;
    /**
     * Set during init only after the bundled dictionaries load; null before that.
     */
    private String userDictTempPath = null;
    /**
     * Journal stream for user associations, created lazily by addUserAssociation and closed by
     * deleteUserAssTemp or release.
     */
    private DataOutputStream userAssocOut;
    /**
     * Records in the association journal since the last save; a full save is forced once this
     * passes 512.
     */
    private int userAssocWrites;
    private String userAssocTempPath = null;
    /**
     * Saves write to this path plus "tem" first and then move the result over this path.
     */
    private String userDictPath = null;
    private String userAssocPath = null;
    private String hotDictPath = null;
    private String customDictPath = null;
    /**
     * Class dictionaries attached through addClassDict, keyed by dictionary id; created only when
     * init completes, so it is null until then.
     */
    private HashMap classDicts;
    /**
     * Loaded only when the mode's high nibble (mode & 0xf0) is 48; when null, the key methods fall
     * back to the virtualKey string.
     */
    private HashMap keyMappings = null;
    private Context context = null;
    /**
     * -1 means no mode has been set yet, so the first setInputMode call treats both nibbles as
     * changed.
     */
    private int inputMode = -1;
    /**
     * Last value returned by nativeSmartInitEngine; only 1 counts as a successful engine init.
     */
    private int engineStatus = 0;
    /**
     * Bit set of init stages reached in the latest attempt: 1 library step, 2 log file set, 4
     * engine initialized, 8 symbols loaded, 0x10 all three bundled dictionaries loaded.
     */
    private int initStatus = -1;
    /**
     * Process-wide flag, so System.loadLibrary is retried only until it first succeeds.
     */
    private static boolean libraryLoaded;

    /**
     * Returns true at once after an earlier success; on UnsatisfiedLinkError it logs and returns
     * false so callers can try again.
     */
    private static boolean loadLibrary() {
        if (libraryLoaded) {
            return true;
        }

        try {
            System.loadLibrary("smartaiwrite-jni-v17");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError ule) {
            Logging.forcePrintError(TAG, "ERROR: Could not load smartawrite_jni library.");
            libraryLoaded = false;
        }

        return libraryLoaded;
    }

    /**
     * Only stores its arguments; no native work happens until init.
     */
    public LocalKeystokeInputImpl(Context context, KeystokeDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        this.context = context;
    }

    @Override
    public final int getEngineStatus() {
        return this.engineStatus;
    }

    @Override
    public final boolean init() {
        // Two full attempts; each starts from a fresh initStatus because initEngine resets it.
        for (int i = 0; i < 2; i++) {
            if (initEngine()) {
                return true;
            }
        }
        // Reached only when both attempts fail. The stage bits of the last attempt are recorded
        // before the exception, so this method never returns false.
        StatsLogger.recordState("keystokeinitstatus", Integer.toString(initStatus));
        throw new MockEngineException();
    }

    /**
     * Runs the whole load sequence under the instance lock. It returns true only when the engine,
     * symbols and all three bundled dictionaries load, and it releases the engine before returning
     * false if a step after engine init fails.
     */
    private boolean initEngine() {
        synchronized (this) {
            // Reset so the bits describe only this attempt.
            initStatus = 0;
            if (!loadLibrary()) {
                // After a failed first load, up to two more attempts are made before moving on.
                for (int i = 0; i < 2; i++) {
                    if (loadLibrary()) {
                        break;
                    }
                }
            }
            initStatus |= 1;

            String logPath = this.dataProvider.getLogFilePath();
            StatsLogger.logCall("60", new Object[]{logPath});
            LocalEngine.nativeSmartSetLogFile(logPath);
            initStatus |= 2;
            if (Logging.isDebugLogging()) {
                StatsLogger.logCall("70");
                Logging.d(TAG, "engine version:" + LocalEngine.nativeSmartGetSvnVersion());
            }
            boolean isSuccess = false;
            // Without a Context the engine is not initialized, and the method returns false with
            // initStatus at 3 (bits 1 and 2).
            if (this.context != null) {
                StatsLogger.logCall("17");
                this.engineStatus = LocalEngine.nativeSmartInitEngine(this.context);
                if (this.engineStatus == 1) {
                    isSuccess = true;
                }
            }
            if (isSuccess) {
                initStatus |= 4;
                // Paths are captured here once; saveUserWords, saveUserAssociations and
                // loadHotDict later use these fields rather than asking the provider again.
                this.userDictPath = this.dataProvider.getUserDictPath();
                this.userAssocPath = this.dataProvider.getUserAssocPath();
                this.hotDictPath = this.dataProvider.getHotDictPath();
                this.customDictPath = this.dataProvider.getCustomDictPath();
                // The descriptor gives a file plus a start offset and length, so the engine reads
                // only that region. It is closed right after the load call whatever the result,
                // and close errors are ignored.
                AssetFileDescriptor sf = this.dataProvider.getSymbolsFd();
                FileDescriptor fd = sf.getFileDescriptor();
                long offset = sf.getStartOffset();
                long length = sf.getLength();
                StatsLogger.logCall("19", fd, offset, length);
                boolean result = LocalEngine.nativeSmartLoadSymbols(fd, offset, length);
                try {
                    sf.close();
                } catch (IOException e) {
                }
                if (result) {
                    initStatus |= 8;
                }
                // Each bundled dictionary is copied from assets into the app files dir and then
                // loaded by path. The same size value goes to the copy and to the load call, and
                // the chain stops at the first false.
                if (result) {
                    Context context = this.context;
                    String dataFolder = FileUtils.getFilesDir(context) + File.separator;
                    String outfile = dataFolder + "maindict.lit";
                    result = AssetCopier.copyAsset(context, "maindict.lit", outfile, 4074932);
                    if (result) {
                        StatsLogger.logCall("21", outfile, Integer.valueOf(4074932));
                        result = LocalEngine.nativeSmartLoadMainDict(outfile, 4074932);
                    }
                    if (result) {
                        outfile = dataFolder + "englishdict.lit";
                        result = AssetCopier.copyAsset(context, "englishdict.lit", outfile, 457050);
                        if (result) {
                            StatsLogger.logCall("22", outfile, Integer.valueOf(457050));
                            result = LocalEngine.nativeSmartLoadAuxiDict(outfile, 457050);
                        }
                    }
                    if (result) {
                        outfile = dataFolder + "spzdict.lit";
                        result = AssetCopier.copyAsset(context, "spzdict.lit", outfile, 172214);
                        if (result) {
                            StatsLogger.logCall("64", outfile, Integer.valueOf(172214));
                            result = LocalEngine.nativeSmartLoadMoreDict(outfile, 172214);
                        }
                    }
                    // From here on, failures no longer abort init: the user dictionary,
                    // associations, hot dictionary and custom phrases are loaded, but their
                    // results are only logged.
                    if (result) {
                        initStatus |= 0x10;
                        String str = this.userDictPath;
                        StatsLogger.logCall("23", new Object[]{str});
                        result = LocalEngine.nativeSmartLoadUserDict(str);
                        StatsLogger.recordState("setUserDict", str);
                        Logging.d(TAG, "KeystokeInputImpl__create__2 LoadUserDict " + result);
                        // A leftover journal holds words added after the last save; they are
                        // replayed into the engine and then written to the user dictionary by a
                        // full save.
                        this.userDictTempPath = FileUtils.getFilesDir(this.context) + "/temp_user_dict.dic";
                        File f = new File(this.userDictTempPath);
                        if (f.exists()) {
                            loadUserTempDict();
                            saveUserWords();
                        }
                        // A null associations path skips the load. Init calls the native method
                        // with 0, while saveUserAssociations calls it with 1 and treats a 0 result
                        // as success.
                        str = this.dataProvider.getUserAssocPath();
                        if (str != null) {
                            StatsLogger.logCall("67", str, Integer.valueOf(0));
                            int assResult = LocalEngine.nativeSmartLoadAndSaveUserAss(str, 0);
                            if (Logging.isDebugLogging()) {
                                Logging.i(TAG, "load user associate:" + assResult);
                            }
                        }
                        // Same replay-then-save step as for user words, applied to the association
                        // journal.
                        this.userAssocTempPath = FileUtils.getFilesDir(this.context) + "/temp_user_ass_dict.dic";
                        f = new File(this.userAssocTempPath);
                        if (f.exists()) {
                            loadUserAssTemp();
                            saveUserAssociations();
                        }
                        loadHotDict();
                        // The class-dictionary map is created only on this successful path, so
                        // addClassDict and the local lookup in loadClassDict need init to have
                        // completed.
                        this.classDicts = new HashMap<>();
                        this.dataProvider.prepareData();
                        sf = this.dataProvider.getCustomPhraseFd();
                        fd = sf.getFileDescriptor();
                        offset = sf.getStartOffset();
                        length = sf.getLength();
                        StatsLogger.logCall("51", fd, offset, length, Integer.valueOf(1), Boolean.valueOf(true));
                        int customResult = LocalEngine.nativeSmartLoadInternalCustomDict(fd, offset, length, 1, true);
                        try {
                            sf.close();
                        } catch (IOException e) {
                        }
                        Logging.i(TAG, "load file custom phrases : " + customResult);

                        return true;
                    }
                }
                // Reached when symbols or a bundled dictionary fail after the engine initialized;
                // the engine is released before returning false, and init may then try again.
                StatsLogger.logCall("18");
                LocalEngine.nativeSmartReleaseEngine();
                Logging.d(TAG, "KeystokeInputImpl__create__3 ERROR ");
            }
            return false;
        }
    }

    /**
     * Called once the journal's entries are in the saved dictionary. It zeroes the counter, closes
     * and drops the stream and removes the file, so the next appendUserWord starts a new empty
     * journal.
     */
    private void deleteUserDictTemp() {
        this.userDictWrites = 0;
        if (this.userDictOut != null) {
            try {
                this.userDictOut.close();
            } catch (IOException e) {
            } finally {
                this.userDictOut = null;
            }
        }
        if (this.userDictTempPath != null) {
            File f = new File(this.userDictTempPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Replays the journal written by appendUserWord. Each record is a boolean, an int length, that
     * many chars and an int code. Reaching end of file throws EOFException, an IOException, which
     * clears flag. The delete-and-save at the end therefore runs only when a bad length stops the
     * loop, and initEngine calls saveUserWords afterwards either way.
     */
    private void loadUserTempDict() {
        boolean flag = true;
        if (this.userDictTempPath != null) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(this.userDictTempPath));
                while (true) {
                    boolean b = in.readBoolean();
                    int len = in.readInt();
                    // Example: a record with length 0 or 300 ends the replay, while records read
                    // before it stay applied in the engine.
                    if (len <= 0 || len >= 255) {
                        break;
                    }
                    char[] cnwd = new char[len];
                    for (int i = 0; i < len; i++) {
                        cnwd[i] = in.readChar();
                    }
                    int code = in.readInt();
                    // true records go back through nativeSmartAddUserWord and false ones through
                    // nativeSmartAddUserCode, matching how addUserWord and addUserCode journaled
                    // them.
                    if (b) {
                        StatsLogger.logCall("37", StatsLogger.charsToString(cnwd), code);
                        LocalEngine.nativeSmartAddUserWord(cnwd, code);
                    } else {
                        StatsLogger.logCall("38", StatsLogger.charsToString(cnwd), code);
                        LocalEngine.nativeSmartAddUserCode(cnwd, code);
                    }
                }
            } catch (FileNotFoundException e) {
                flag = false;
            } catch (IOException e) {
                flag = false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (flag) {
                deleteUserDictTemp();
                saveUserWords();
            }
        }
    }

    /**
     * The mode splits into a high nibble (mode & 0xf0), which decides whether key mappings load,
     * and a low nibble (mode & 0xf), which picks the mapping file and raw mode. Each part reloads
     * only when it differs from the current mode, and an unchanged mode returns true without work.
     */
    @Override
    public final boolean setInputMode(int mode) {
        if (mode != this.inputMode) {
            AssetFileDescriptor file;
            // Example: going from 0x32 to 0x31 keeps keyMappings, since both high nibbles are 0x30
            // (48), and reloads only the raw mapping.
            if ((mode & 0xf0) != (this.inputMode & 0xf0)) {
                switch (mode & 0xf0) {
                    case 48:
                        this.keyMappings = this.dataProvider.getKeyMappings();
                        break;
                    default:
                        this.keyMappings = null;
                        break;
                }
            }
            // rawMode is cleared first and set again only for the raw-mapping group below.
            if ((mode & 0xf) != (this.inputMode & 0xf)) {
                this.rawMode = false;
                switch (mode & 0xf) {
                    case 2:
                        file = this.dataProvider.getPrimaryMappingFd();
                        // Only the primary mapping's load failure aborts the switch; the secondary
                        // and raw cases ignore loadMapping's result. Any low nibble not listed
                        // returns false before inputMode changes.
                        if (!loadMapping(file)) {
                            return false;
                        }
                        break;
                    case 4:
                        file = this.dataProvider.getSecondaryMappingFd();
                        loadMapping(file);
                        break;
                    case 1:
                    case 5:
                    case 8:
                    case 9:
                    case 12:
                        this.rawMode = true;
                        file = this.dataProvider.getRawMappingFd();
                        loadMapping(file);
                        break;
                    default:
                        return false;
                }
            }
            // For low nibble 2 the high nibble is dropped. For example, 0x32 is stored and applied
            // as plain 2, so a later setInputMode(0x32) sees the high nibble as changed and
            // reloads keyMappings.
            switch (mode & 0xf) {
                case 2:
                    mode = 2;
                    break;
            }
            // EngineKeyHelper receives both the new and the previous mode, which is why this runs
            // before inputMode is overwritten.
            EngineKeyHelper.applyInputMode(mode, this.inputMode);

            this.inputMode = mode;

            // Fuzzy rules are reapplied from the provider only for low nibbles 1, 5, 8 and 12; the
            // other modes, 9 included, leave them as they were.
            if ((mode & 0xf) == 1) {
                setFuzzyRules(this.dataProvider.getFuzzyRules());
            } else if ((mode & 0xf) == 5) {
                setFuzzyRules(this.dataProvider.getFuzzyRules());
            } else if ((mode & 0xf) == 8) {
                setFuzzyRules(this.dataProvider.getFuzzyRules());
            } else if ((mode & 0xf) == 12) {
                setFuzzyRules(this.dataProvider.getFuzzyRules());
            }
        }
        return true;
    }

    /**
     * Returns false for a null descriptor without touching the engine. Otherwise it returns the
     * engine's load result and closes the descriptor after the call whatever it returned.
     */
    private static boolean loadMapping(AssetFileDescriptor sf) {
        boolean ret = false;
        if (sf == null) {
            Logging.e(TAG, "setInputMode 2.1 mMappingFd null");
        } else {
            FileDescriptor fd = sf.getFileDescriptor();
            long offset = sf.getStartOffset();
            long length = sf.getLength();
            StatsLogger.logCall("20", fd, offset, length);
            ret = LocalEngine.nativeSmartLoadMapping(fd, offset, length);
            try {
                sf.close();
            } catch (IOException e) {
            }
        }
        return ret;
    }

    /**
     * The value is recorded as state in StatsLogger after the engine has applied it.
     */
    @Override
    public final void setFuzzyRules(int mode) {
        StatsLogger.logCall("24", mode);
        LocalEngine.nativeSmartSetFuzzyPinyinRules(mode);
        StatsLogger.recordState("setFuzzyRules", Integer.toString(mode));
    }

    @Override
    public final void beginKeySession() {
        StatsLogger.logCall("26", 0);
        LocalEngine.nativeSmartBeginKeyProcessingSession(0);
    }

    @Override
    public final int getOutputStringCount() {
        StatsLogger.logCall("28", false);
        return LocalEngine.nativeSmartGetOutputStringCount(false);
    }

    @Override
    public final int getWordAssociation(char[] chars) {
        StatsLogger.logCall("30", StatsLogger.charsToString(chars), false, 0);
        return LocalEngine.nativeSmartGetWordAssociation(chars, false, 0);
    }

    /**
     * Unpacks the engine's info word: the low 16 bits stay as info, and the bits from 24 up become
     * the predict-prefix info, while bits 16 to 23 are dropped. Example: 0x03001234 gives info
     * 0x1234 and prefix 3. The shift is arithmetic, so a set top bit gives a negative prefix.
     */
    @Override
    public final SmartResult getEmitString(int what) {
        StatsLogger.logCall("34", what);
        SmartResult result = LocalEngine.nativeSmartGetEmitStrings(what);
        if (result != null) {
            int info = result.getInfo();
            result.setInfo(info & 0x0000ffff);
            result.setPredictPrefixInfo(info >> 24);
        }
        return result;
    }

    @Override
    public final int getCombinationKeysCount() {
        StatsLogger.logCall("32");
        return LocalEngine.nativeSmartGetCombinationKeysCount();
    }

    @Override
    public final String getCombinationKeys(int i) {
        StatsLogger.logCall("33", i);
        char[] keys = LocalEngine.nativeSmartGetCombinationKeys(i);
        // The null check keeps a missing key array away from String.valueOf and returns null
        // instead.
        return keys != null ? String.valueOf(keys) : null;
    }

    /**
     * Synchronized so journal records from concurrent adds do not interleave. Only words the
     * engine accepted are journaled, and a failed journal write falls back to a full save.
     */
    @Override
    public final synchronized boolean addUserWord(char[] cn, int code) {
        StatsLogger.logCall("37", StatsLogger.charsToString(cn), code);
        boolean b = LocalEngine.nativeSmartAddUserWord(cn, code);
        if (b) {
            try {
                appendUserWord(true, cn, code);
            } catch (IOException e) {
                saveUserWords();
            }
        }
        return b;
    }

    /**
     * Uses a fixed code of 2 both for the engine and for the journal record, and loadUserTempDict
     * replays that record through nativeSmartAddUserCode.
     */
    @Override
    public final boolean addUserCode(char[] code) {
        StatsLogger.logCall("38", StatsLogger.charsToString(code), 2);
        boolean b = LocalEngine.nativeSmartAddUserCode(code, 2);
        if (b) {
            try {
                appendUserWord(false, code, 2);
            } catch (IOException e) {
                saveUserWords();
            }
        }

        return b;
    }

    // Journals the entry to the temp file until the user dictionary is saved.
    private void appendUserWord(boolean word, char[] ch, int code) throws IOException {
        // Opening truncates any file at the journal path, so an existing journal has to be
        // replayed before the first append; init does this.
        if (this.userDictOut == null) {
            this.userDictOut = new DataOutputStream(new FileOutputStream(this.userDictTempPath));
        }
        // The record layout must stay in step with loadUserTempDict: boolean, int length, the
        // chars, int code.
        this.userDictOut.writeBoolean(word);
        int len = ch.length;
        this.userDictOut.writeInt(len);
        for (char x : ch) {
            this.userDictOut.writeChar(x);
        }
        this.userDictOut.writeInt(code);
        // Flushed per record so the file holds every completed entry, even if the process stops
        // before the next save.
        this.userDictOut.flush();
        this.userDictWrites++;
        // The 1025th record since the last save triggers a full save, which also deletes the
        // journal and resets the counter.
        if (this.userDictWrites > 1024) {
            saveUserWords();
        }
    }

    /**
     * Deletions are not journaled; a successful one is persisted at once with a full save.
     */
    @Override
    public final boolean deleteUserWord(char[] str, boolean partial) {
        StatsLogger.logCall("41", StatsLogger.charsToString(str), partial);
        boolean b = LocalEngine.nativeSmartDeleteUserWord(str, partial);
        if (b) {
            saveUserWords();
        }
        return b;
    }

    @Override
    public final int queryWordInfo(char[] code, boolean syllable, boolean associate) {
        StatsLogger.logCall("43", StatsLogger.charsToString(code), syllable, associate);
        return LocalEngine.nativeSmartQueryWordInfo(code, syllable, associate);
    }

    /**
     * Like deleteUserWord, a successful bulk delete is persisted at once by a full save.
     */
    @Override
    public final boolean deleteUserWords(int i) {
        StatsLogger.logCall("42", i);
        boolean b = LocalEngine.nativeSmartDeleteUserWords(i);
        if (b) {
            saveUserWords();
        }
        return b;
    }

    /**
     * Writes the engine's user words to a sibling file, e.g. "/x/user.dic" becomes
     * "/x/user.dictem", retrying the native save once. It then replaces the real file by rename,
     * falling back to copy and delete. The journal is dropped only once the real file is in place;
     * a failed copy returns early and keeps the journal for replay.
     */
    @Override
    public final void saveUserWords() {
        if (this.userDictPath != null) {
            String str = this.userDictPath + "tem";
            StatsLogger.logCall("39", str, 0);
            boolean result = LocalEngine.nativeSmartSaveUserWords(str, 0);
            if (!result) {
                StatsLogger.logCall("39", str, 0);
                result = LocalEngine.nativeSmartSaveUserWords(str, 0);
            }
            if (result) {
                File file = new File(this.userDictPath);
                File temp = new File(str);
                if (!temp.renameTo(file)) {
                    if (FileUtils.copyFile(str, this.userDictPath, true)) {
                        if (temp.exists()) {
                            temp.delete();
                        }
                    } else {
                        return;
                    }
                }
                deleteUserDictTemp();
            }
        }
    }

    /**
     * Reloads from userDictPath, then reapplies the current mode with -1 as the previous mode and
     * restores fuzzy rules for low nibbles 1 and 5 only. A failed engine load returns false and
     * leaves the mode state untouched.
     */
    @Override
    public final boolean reloadUserDict() {
        boolean b = true;
        String str = this.userDictPath;
        StatsLogger.logCall("23", new Object[]{str});
        boolean result = LocalEngine.nativeSmartLoadUserDict(str);
        StatsLogger.recordState("setUserDict", str);
        if (result) {
            EngineKeyHelper.applyInputMode(this.inputMode, -1);
            if ((this.inputMode & 0xf) == 1) {
                setFuzzyRules(this.dataProvider.getFuzzyRules());
            } else {
                if ((this.inputMode & 0xf) == 5) {
                    setFuzzyRules(this.dataProvider.getFuzzyRules());
                }
            }
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Returns false without calling the engine when the file is missing. The recorded state joins
     * the load result and the file's MD5 digest into one string. On success the mode and fuzzy
     * rules are reapplied in the same way as in reloadUserDict.
     */
    @Override
    public final boolean loadHotDict() {
        boolean result = false;
        File file = new File(this.hotDictPath);
        if (file.exists()) {
            String str = this.hotDictPath;
            StatsLogger.logCall("46", new Object[]{str});
            result = LocalEngine.nativeSmartLoadHotDict(str);
            str = MD5Helper.md5EncodeFile(file);
            StatsLogger.recordState("setHotWord", Boolean.toString(result) + str);
            if (result) {
                EngineKeyHelper.applyInputMode(this.inputMode, -1);
                if ((this.inputMode & 0xf) == 1) {
                    setFuzzyRules(this.dataProvider.getFuzzyRules());
                } else if ((this.inputMode & 0xf) == 5) {
                    setFuzzyRules(this.dataProvider.getFuzzyRules());
                }
            }
        }
        return result;
    }

    /**
     * User words are saved before nativeSmartReleaseEngine, while the engine still holds them.
     * Associations are not saved here: only their stream is closed, and the journal file stays on
     * disk for the next init to replay.
     */
    @Override
    public final void release() {
        saveUserWords();
        if (this.userAssocOut != null) {
            try {
                this.userAssocOut.close();
            } catch (IOException e) {
            } finally {
                this.userAssocOut = null;
            }
        }
        StatsLogger.logCall("18");
        LocalEngine.nativeSmartReleaseEngine();
    }

    @Override
    public final int getMoreOutputStringCount() {
        StatsLogger.logCall("29");
        return LocalEngine.nativeSmartGetMoreOutputStringCount();
    }

    /**
     * Returns -1 without calling the engine when dirPath does not exist; a positive count from the
     * engine triggers a full save so the imports reach userDictPath.
     */
    @Override
    public final synchronized int importUserDicts(String dirPath, int maxcount) {
        int result = -1;
        File f = new File(dirPath);
        if (f.exists()) {
            StatsLogger.logCall("40", dirPath, maxcount);
            result = LocalEngine.nativeSmartImportUserDirs(dirPath, maxcount);
        }
        if (result > 0) {
            saveUserWords();
        }
        return result;
    }

    /**
     * Exports straight to the given path, without the temp file, rename or journal handling that
     * saveUserWords does.
     */
    @Override
    public final boolean saveUserWordsTo(String path, int maxcount) {
        StatsLogger.logCall("39", path, maxcount);
        return LocalEngine.nativeSmartSaveUserWords(path, maxcount);
    }

    /**
     * Loads with isLocal false, so any dictionary with a positive size gets state 1. Only results
     * reporting isLoaded are tracked under their id, and a failed result is still returned so the
     * caller can read its state.
     */
    @Override
    public final ClassDictInfo addClassDict(String file, boolean inAssets) {
        ClassDictInfo dictInfo = loadClassDict(file, inAssets, false);
        if (dictInfo != null && dictInfo.isLoaded()) {
            this.classDicts.put(dictInfo.getDictId(), dictInfo);
        }
        return dictInfo;
    }

    /**
     * A null or empty id returns false without a native call, and the map entry is removed only
     * when the engine confirms the detach.
     */
    @Override
    public final boolean detachClassDict(String dictId) {
        boolean result = false;
        if (!TextUtils.isEmpty(dictId)) {
            StatsLogger.logCall("49", new Object[]{dictId});
            result = LocalEngine.nativeSmartDetachClassDict(dictId);
            if (result) {
                this.classDicts.remove(dictId);
            }
        }
        return result;
    }

    /**
     * Queries with isLocal true, so a valid dictionary not yet in classDicts comes back with state
     * 2 rather than 1, and nothing is added to the map.
     */
    @Override
    public final ClassDictInfo getClassDictInfo(String file, boolean inAssets) {
        ClassDictInfo dictInfo = loadClassDict(file, inAssets, true);
        return dictInfo;
    }

    /**
     * Returns a live view of the map's values, or null before a successful init.
     */
    @Override
    public final Collection getLoadedClassDicts() {
        return this.classDicts != null ? this.classDicts.values() : null;
    }

    /**
     * Reads either an asset region through its descriptor or a file path, then sets the state from
     * the size: a positive size gives 1, or 2 when isLocal is set and the id is not attached yet.
     * A size of 0 gives 17, -1 gives 21, -2 gives 19, and any other non-positive size gives 20. An
     * IOException on the asset path leaves the result null.
     */
    private ClassDictInfo loadClassDict(String file, boolean fromAssets, boolean isLocal) {
        ClassDictInfo dictInfo = null;
        Logging.i(TAG, "loadClassDict begin, readOnly : " + isLocal + file);
        if (fromAssets) {
            try {
                AssetFileDescriptor fd = this.context.getAssets().openFd(file);
                FileDescriptor fileDescriptor = fd.getFileDescriptor();
                long offset = fd.getStartOffset();
                long length = fd.getLength();
                StatsLogger.logCall("48", fileDescriptor, offset, length, isLocal);
                dictInfo = LocalEngine.nativeSmartLoadInternalClsDict(fileDescriptor, offset, length, isLocal);
                fd.close();
            } catch (IOException e) {
                Logging.e(TAG, "loadClassDict, readOnly : " + isLocal + " failed : " + e);
            }
        } else {
            StatsLogger.logCall("47", file, isLocal);
            dictInfo = LocalEngine.nativeSmartLoadClassDict(file, isLocal);
        }
        if (dictInfo != null) {
            dictInfo.trimFields();
            dictInfo.setDictPath(file);
            dictInfo.setInAssets(fromAssets);
            if (dictInfo.getDictSize() > 0) {
                // Example: getClassDictInfo on an unattached dictionary of size 500 yields state
                // 2, while the same file through addClassDict yields 1.
                if (isLocal && !this.classDicts.containsKey(dictInfo.getDictId())) {
                    Logging.i(TAG, "loadClassDict not load");
                    dictInfo.setState(2);
                } else {
                    Logging.i(TAG, "loadClassDict load");
                    dictInfo.setState(1);
                }
            } else {
                int dictSize = dictInfo.getDictSize();
                if (dictSize == 0) {
                    dictInfo.setState(17);
                } else if (dictSize == -1) {
                    dictInfo.setState(21);
                } else if (dictSize == -2) {
                    dictInfo.setState(19);
                } else {
                    dictInfo.setState(20);
                }
            }
        }
        Logging.i(TAG, "loadClassDict end, readOnly : " + isLocal + dictInfo);
        return dictInfo;
    }

    @Override
    public final void setCodeConvertType(int type) {
        StatsLogger.logCall("58", type);
        LocalEngine.nativeSmartSetCodeConvertType(type);
        StatsLogger.recordState("setCodeConvertType", Integer.toString(type));
    }

    @Override
    public final String convertChinese(char[] cchar, int code) {
        StatsLogger.logCall("59", StatsLogger.charsToString(cchar), code);
        return LocalEngine.nativeSmartUtilChineseConvert(cchar, code);
    }

    @Override
    public final String unicodeToPinyin(char[] cnwd) {
        StatsLogger.logCall("61", new Object[]{StatsLogger.charsToString(cnwd)});
        return LocalEngine.nativeSmartUnicodeToPinyin(cnwd);
    }

    /**
     * The engine's return value is only logged when debug logging is on; callers get nothing back.
     */
    @Override
    public final void setChoosePosition(int which) {
        StatsLogger.logCall("62", which);
        int result = LocalEngine.nativeSmartSetReservedStates(which);
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "setChoosePosition:pos:" + which + ",ret:" + result);
        }
    }

    /**
     * The filter value is recorded as state whatever value the engine returns.
     */
    @Override
    public final int setStrokeFilter(int stroke) {
        StatsLogger.logCall("63", stroke);
        int result = LocalEngine.nativeSmartStrokeFilter(stroke);
        StatsLogger.recordState("setStokeFilter", Integer.toString(stroke));
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "setSmartStrokeFilter:stroke:" + stroke + ",ret:" + result);
        }
        return result;

    }


    /**
     * Replays the journal written by addUserAssociation. Each record is an int code, an int source
     * length and an int output length, then the source chars and the output chars. Lengths of 0
     * are accepted here, and a negative length or one above 255 ends the loop. As with
     * loadUserTempDict, end of file clears flag, so the later saveUserAssociations call in
     * initEngine does the save.
     */
    private void loadUserAssTemp() {
        if (this.userAssocTempPath != null) {
            DataInputStream in = null;
            boolean flag = false;
            int code;
            int codeLen;
            int meanLen;
            try {
                in = new DataInputStream(new FileInputStream(this.userAssocTempPath));
                flag = true;
                while (true) {
                    code = in.readInt();
                    codeLen = in.readInt();
                    meanLen = in.readInt();
                    if (codeLen < 0 || meanLen < 0) {
                        break;
                    }
                    if (codeLen > 255 || meanLen > 255) {
                        break;
                    }
                    char[] codes = new char[codeLen];
                    char[] mean = new char[meanLen];
                    for (int j = 0; j < codeLen; j++) {
                        codes[j] = in.readChar();
                    }
                    for (int m = 0; m < meanLen; m++) {
                        mean[m] = in.readChar();
                    }
                    // Goes through EngineKeyHelper directly, not addUserAssociation, so replayed
                    // records are not journaled a second time.
                    EngineKeyHelper.addUserAssociation(codes, mean, code);
                }
            } catch (FileNotFoundException e) {
                flag = false;
            } catch (IOException e) {
                flag = false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (flag) {
                deleteUserAssTemp();
                saveUserAssociations();
            }
        }
    }

    /**
     * Counterpart of deleteUserDictTemp for the association journal: the counter is zeroed, the
     * stream closed and the file removed.
     */
    private void deleteUserAssTemp() {
        this.userAssocWrites = 0;
        if (this.userAssocOut != null) {
            try {
                this.userAssocOut.close();
            } catch (IOException e) {
            } finally {
                this.userAssocOut = null;
            }
        }
        if (this.userAssocTempPath != null) {
            File f = new File(this.userAssocTempPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Same temp-then-rename scheme as saveUserWords, except that the native call signals success
     * with 0 and is retried once on any nonzero value.
     */
    @Override
    public final void saveUserAssociations() {
        if (this.userAssocPath != null) {
            String str = this.userAssocPath + "tem";
            StatsLogger.logCall("67", str, 1);
            int result = LocalEngine.nativeSmartLoadAndSaveUserAss(str, 1);
            if (result != 0) {
                StatsLogger.logCall("67", str, 1);
                result = LocalEngine.nativeSmartLoadAndSaveUserAss(str, 1);
            }
            if (result == 0) {
                File file = new File(this.userAssocPath);
                File temp = new File(str);
                if (!temp.renameTo(file)) {
                    if (FileUtils.copyFile(str, this.userAssocPath, true)) {
                        if (temp.exists()) {
                            temp.delete();
                        }
                    } else {
                        return;
                    }
                }
                deleteUserAssTemp();
            }
        }
    }

    /**
     * Only a return of 1 from EngineKeyHelper is journaled. The three ints are written first so
     * loadUserAssTemp can size its arrays before reading chars. The 513th record since the last
     * save forces a full save, and a write error also falls back to one.
     */
    @Override
    public final int addUserAssociation(char[] oriStr, char[] output, int code) {
        int ret = EngineKeyHelper.addUserAssociation(oriStr, output, code);
        if (ret == 1) {
            try {
                if (this.userAssocOut == null) {
                    this.userAssocOut = new DataOutputStream(new FileOutputStream(this.userAssocTempPath));
                }
                this.userAssocOut.writeInt(code);
                this.userAssocOut.writeInt(oriStr.length);
                this.userAssocOut.writeInt(output.length);
                for (char x : oriStr) {
                    this.userAssocOut.writeChar(x);
                }
                for (char x : output) {

                    this.userAssocOut.writeChar(x);
                }
                this.userAssocOut.flush();
                this.userAssocWrites++;
                if (this.userAssocWrites > 512) {
                    saveUserAssociations();
                }
            } catch (IOException e) {
                saveUserAssociations();
            }
        }
        return ret;
    }

    /**
     * Unpacks the info word of each of the first r results the same way getEmitString does; null
     * slots are skipped and slots past r are not touched.
     */
    @Override
    public final int getEmitStrings(int from, int count, SmartResult[] result) {
        StatsLogger.logCall("68", from, count, StatsLogger.resultArrayPlaceholder());
        int r = LocalEngine.nativeSmartGetEmitStringsArray(from, count, result);
        for (int i = 0; i < r; i++) {
            SmartResult sr = result[i];
            if (sr != null) {
                int info = sr.getInfo();
                sr.setInfo(info & 0x0000ffff);
                sr.setPredictPrefixInfo(info >> 24);
            }
        }
        return r;
    }

    /**
     * Builds three parallel arrays of the string's length: each char as a one-char string, the
     * shared default code array, and a raw code that is the char in raw mode and 0 otherwise.
     * Example: "ab" outside raw mode sends ["a","b"], [[0],[0]] and [0,0]. Null or empty input
     * returns 0 without calling the engine.
     */
    @Override
    public final int processInputString(String tailKey) {
        int cchar = 0;
        if (tailKey != null && tailKey.length() != 0) {
            int len = tailKey.length();
            if (len != 0) {
                char c;
                int i;
                char[] arr1 = new char[len];
                String[] arr4 = new String[len];
                int[][] arr5 = new int[len][];
                for (i = 0; i < len; i++) {
                    c = tailKey.charAt(i);
                    arr1[i] = 0;
                    if (rawMode) {
                        arr1[i] = c;
                    }
                    arr4[i] = String.valueOf(c);
                    arr5[i] = DEFAULT_CODES;
                }
                StatsLogger.logCall("69", StatsLogger.stringArrayPlaceholder(), StatsLogger.codeArrayPlaceholder(), StatsLogger.charsToString(arr1));
                int result = LocalEngine.nativeSmartProcessInputString(arr4, arr5, arr1);
                cchar = result;
            }
        }
        return cchar;
    }

    @Override
    public final String getEngineVersion() {
        StatsLogger.logCall("70");
        return LocalEngine.nativeSmartGetSvnVersion();
    }

    /**
     * Reuses chooseWord's native call with position -1 and is logged under the same code.
     */
    @Override
    public final void resetChoice() {
        StatsLogger.logCall("74", -1);
        LocalEngine.nativeSmartChooseWord(-1);
    }

    @Override
    public final int choosePinyin(String py) {
        StatsLogger.logCall("73", new Object[]{py});
        return LocalEngine.nativeSmartChoosePinyin(py);
    }

    @Override
    public final int chooseWord(int pos) {
        StatsLogger.logCall("74", pos);
        return LocalEngine.nativeSmartChooseWord(pos);
    }

    @Override
    public final int chooseEnglishWord(String py) {
        StatsLogger.logCall("77", new Object[]{py});
        return LocalEngine.nativeSmartChooseEnglishWord(py);
    }

    /**
     * Resolves the key text and codes in priority order. A mapping entry for the lower-cased char
     * is used when keyMappings is loaded, else the virtualKey string with an all-zero code array
     * of its length, else the char with the default code. A mapped text is lower- or upper-cased
     * to follow the case of elem.
     */
    @Override
    public final int processKey(char elem, String virtualKey) {
        String key = String.valueOf(elem);
        int[] val = DEFAULT_CODES;
        if (this.keyMappings != null) {
            // The cast boxes the key as a Short, so the map must be keyed by Short values;
            // Character or Integer keys would never match.
            KeyMapping mapEntry = (KeyMapping) this.keyMappings.get((short) Character.toLowerCase(elem));
            if (mapEntry != null) {
                key = Character.isLowerCase(elem) ? mapEntry.text.toLowerCase(Locale.getDefault()) : mapEntry.text.toUpperCase(Locale.getDefault());
                val = mapEntry.codes;
            }
        } else if (virtualKey != null && virtualKey.length() > 0) {
            key = virtualKey;
            val = new int[key.length()];
        }
        // Outside raw mode the raw code is virtualKey's first char when one is given, even when a
        // mapping entry supplied the key text; otherwise it is elem. Example: elem 'a', virtualKey
        // "2" and rawMode false give rawCode '2'.
        char rawCode = (!rawMode && virtualKey != null && virtualKey.length() > 0) ? virtualKey.charAt(0) : elem;
        return EngineKeyHelper.processKey(key, val, rawCode);
    }

    /**
     * Sends a backspace with code array [0]; the raw code is 8 in raw mode and 0 otherwise.
     */
    @Override
    public final int processBackspace() {
        char rawCode = 0;
        if (rawMode) {
            rawCode = 8;
        }
        return EngineKeyHelper.processKey("\b", DEFAULT_CODES, rawCode);
    }

    @Override
    public final PinyinDisplayInfo getParsedKeys() {
        StatsLogger.logCall("31");
        return LocalEngine.nativeSmartGetParsedKeys();
    }

    /**
     * Packs the layout as [type, x1, y1, ..., xn, yn, x0, y0], so n points need 2n+3 floats.
     * Example: type 1 with points (10,20) and (30,40) and x0, y0 of 5, 6 gives
     * [1,10,20,30,40,5,6].
     */
    @Override
    public final int setKeyboardLayout(int type, List pts, float x0, float y0) {
        int size = pts.size();
        float[] parms = new float[size * 2 + 3];
        int i = 0;
        parms[0] = (float) type;
        for (i = 0; i < size; i++) {
            PointF p = (PointF) pts.get(i);
            parms[(i * 2) + 1] = p.x;
            parms[(i * 2) + 2] = p.y;
        }
        // After the loop i equals size, which puts x0 and y0 in the last two slots.
        parms[(i * 2) + 1] = x0;
        parms[(i * 2) + 2] = y0;
        if (Logging.isDebugLogging()) {
            StringBuilder log = new StringBuilder();
            for (float f : parms) {
                log.append(f).append(',');
            }
            Logging.e(TAG, "parms:" + log.toString());
        }
        StatsLogger.logCall("71", new Object[]{StatsLogger.floatArrayPlaceholder()});
        return LocalEngine.nativeSmartSetKeyboardLayout(parms);
    }

    @Override
    public final int processTrail(TrailEntity trail) {
        if (Logging.isDebugLogging()) {
            StringBuilder builder = new StringBuilder();
            if (trail != null && trail.points.size() > 0) {
                float[] x = trail.getXs();
                float[] y = trail.getYs();
                int len = x.length;
                for (int i = 0; i < len; i++) {
                    builder.append(x[i]).append(',');
                }
                Logging.e(TAG, "decode:x:" + builder.toString());
                builder.delete(0, builder.length());
                for (int i = 0; i < len; i++) {
                    builder.append(y[i]).append(',');
                }
                Logging.e(TAG, "decode:y:" + builder.toString());
            }
        }
        // Coordinates go to the engine as separate x and y arrays, with the count taken from
        // trail.points.
        float[] x = trail.getXs();
        float[] y = trail.getYs();
        int len = trail.points.size();
        StatsLogger.logCall("72", StatsLogger.floatArrayPlaceholder(), StatsLogger.floatArrayPlaceholder(), len);
        return LocalEngine.nativeSmartProcessTrail(x, y, len);
    }

    @Override
    public final PinyinStringInfo getPinyinString() {
        StatsLogger.logCall("75", 1);
        return LocalEngine.nativeSmartGetString(1);
    }

    /**
     * Uses the same key resolution as processKey and passes the event time along. A backspace char
     * skips resolution and is sent with null key, null codes and raw code 0, whether or not raw
     * mode is on.
     */
    @Override
    public final int processTimedKey(int time, char elem, String virtualKey) {
        int result;
        if (elem == '\b') {
            result = EngineKeyHelper.processTimedKey(time, null, null, '\0');
        } else {
            String key = String.valueOf(elem);
            int[] val = DEFAULT_CODES;
            if (this.keyMappings != null) {
                KeyMapping mapEntry = (KeyMapping) this.keyMappings.get((short) Character.toLowerCase(elem));
                if (mapEntry != null) {
                    key = Character.isLowerCase(elem) ? mapEntry.text.toLowerCase(Locale.getDefault()) : mapEntry.text.toUpperCase(Locale.getDefault());
                    val = mapEntry.codes;
                }
            } else if (virtualKey != null && virtualKey.length() > 0) {
                key = virtualKey;
                val = new int[key.length()];
            }
            char rawCode = (!rawMode && virtualKey != null && virtualKey.length() > 0) ? virtualKey.charAt(0) : elem;
            result = EngineKeyHelper.processTimedKey(time, key, val, rawCode);
        }
        return result;
    }

    /**
     * Like processKey, except that when keyMappings is loaded and point is non-null, the finger
     * points are appended to the codes as integer x,y pairs. Example: codes [7] with finger points
     * (1.9,2.2) and (3,4) become [7,1,2,3,4]. Only point's nullness is checked; its own
     * coordinates are not sent.
     */
    @Override
    public final int processKeyAt(char elem, String virtualKey, PointF point, ArrayList fingerPoints) {
        String key = String.valueOf(elem);
        int[] val = DEFAULT_CODES;
        if (this.keyMappings != null) {
            KeyMapping mapEntry = (KeyMapping) this.keyMappings.get((short) Character.toLowerCase(elem));
            if (mapEntry != null) {
                key = Character.isLowerCase(elem) ? mapEntry.text.toLowerCase(Locale.getDefault()) : mapEntry.text.toUpperCase(Locale.getDefault());
                val = mapEntry.codes;
            }
            if (point != null) {
                int[] rect = toIntArray(fingerPoints);
                if (rect != null) {
                    // A new array is built so the mapping entry's codes array, or the shared
                    // DEFAULT_CODES, is never modified.
                    int[] tmp = new int[(val.length + rect.length)];
                    System.arraycopy(val, 0, tmp, 0, val.length);
                    System.arraycopy(rect, 0, tmp, val.length, rect.length);
                    val = tmp;
                }
            }
        } else if (virtualKey != null && virtualKey.length() > 0) {
            key = virtualKey;
            val = new int[key.length()];
        }
        char rawCode = (!rawMode && virtualKey != null && virtualKey.length() > 0) ? virtualKey.charAt(0) : elem;
        return EngineKeyHelper.processKey(key, val, rawCode);
    }

    /**
     * Combines processTimedKey's backspace shortcut with processKeyAt's appending of finger
     * points.
     */
    @Override
    public final int processTimedKeyAt(int time, char elem, String virtualKey, PointF point, ArrayList fingerPoints) {
        int result;
        if (elem == '\b') {
            result = EngineKeyHelper.processTimedKey(time, null, null, '\0');
        } else {
            String key = String.valueOf(elem);
            int[] val = DEFAULT_CODES;
            if (this.keyMappings != null) {
                KeyMapping mapEntry = (KeyMapping) this.keyMappings.get((short) Character.toLowerCase(elem));
                if (mapEntry != null) {
                    key = Character.isLowerCase(elem) ? mapEntry.text.toLowerCase(Locale.getDefault()) : mapEntry.text.toUpperCase(Locale.getDefault());
                    val = mapEntry.codes;
                }
                if (point != null) {
                    int[] rect = toIntArray(fingerPoints);
                    if (rect != null) {
                        int[] tmp = new int[(val.length + rect.length)];
                        System.arraycopy(val, 0, tmp, 0, val.length);
                        System.arraycopy(rect, 0, tmp, val.length, rect.length);
                        val = tmp;
                    }
                }
            } else if (virtualKey != null && virtualKey.length() > 0) {
                key = virtualKey;
                val = new int[key.length()];
            }
            char rawCode = (!rawMode && virtualKey != null && virtualKey.length() > 0) ? virtualKey.charAt(0) : elem;
            result = EngineKeyHelper.processTimedKey(time, key, val, rawCode);
        }
        return result;
    }

    /**
     * Flattens the points to [x1, y1, x2, y2, ...], and the int cast truncates each coordinate
     * toward zero. Null or empty lists give null, so callers keep their codes unchanged.
     */
    private static int[] toIntArray(List fingerPoints) {
        if (fingerPoints == null) {
            return null;
        }
        int size = fingerPoints.size();
        if (size == 0) {
            return null;
        }
        int[] rect = new int[(size * 2)];
        int i = 0;
        while (i < size) {
            PointF point = (PointF) fingerPoints.get(i);
            rect[i * 2] = (int) point.x;
            rect[(i * 2) + 1] = (int) point.y;
            i++;
        }
        return rect;
    }
}
