/*
 * Locates and manages the on-disk files of an offline speech engine that comes in several
 * generations, each a native library paired with a resource file. The path fields are shared,
 * mutable static state. Most path queries first call removeFilesToHiddenDir, which moves the
 * speech directory from public external storage into the app's files directory, or into a hidden
 * external directory when free memory is low, and repoints every path field. checkAitalkType then
 * probes those paths from the newest generation to the oldest to pick a type code, and
 * getDirAitalkSo, getDirAitalkRes and getDirLibAitalkSo turn that code into file paths. Other
 * helpers decide whether an update is due and whether the device can run offline speech, and one
 * runs a task synchronously on a Handler thread.
 */
package com.iflytek.inputmethod.depend.input.speechdecode;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.SoPatternFileFilter;
import app.ResPatternFileFilter;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.util.system.CPUUtils;
import com.iflytek.util.system.CPUUtils.CpuInfo;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.system.MeMoryUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class SpeechHelper {
    public static final String TAG = SpeechHelper.class.getSimpleName();
    
    /**
     * Thresholds compared with MeMoryUtils figures: MIN_MEMORY_LEFT decides where
     * removeFilesToHiddenDir moves files, and the other three feed the hardware test in
     * getAitalkChildType.
     */
    public static final int MIN_MEMORY_LEFT = 100;
    public static final int MIN_RAM_REQUIRE = 50; 
    public static final int RAM_REQUIRE_1G = 1000;
    public static final int RAM_REQUIRE_2G = 1700;
    /**
     * Substring searched for in the lowercased CPU model by isSupportOfflineSpeech; a match makes
     * that method return false.
     */
    public static final String CPU_ARM_V6 = "(v6";
    
    /**
     * Visible external speech directory; removeFilesToHiddenDir moves its contents elsewhere and
     * then deletes it.
     */
    public static final String DIR_SPEECH = SdCardUtils.getExternalStorageDirectory() + File.separator + "iFlyIME" + File.separator + "speech/";
    /**
     * Public and mutable: renamePathsToHidden and renamePathsToData repoint it to wherever the
     * speech files currently live.
     */
    public static String CURRENT_DIR_SPEECH = DIR_SPEECH;
    /**
     * Dot-prefixed external directory, used as the fallback location when the app files directory
     * is unavailable or free memory is too low.
     */
    public static final String DIR_SPEECH_HIDDEN = SdCardUtils.getExternalStorageDirectory() + File.separator + ".iFlyIME" + File.separator + "speech/";
	 
	/**
	 * Each engine generation has a library name and a resource name. The non-final path fields
	 * start under DIR_SPEECH and are rewritten by renamePathsToHidden or renamePathsToData, while
	 * the *_HIDDEN constants keep the hidden-directory form.
	 */
	private static final String DIR_AITALK_SO_DATA = "libAitalk5.so";
    private static String DIR_AITALK_SO = DIR_SPEECH +DIR_AITALK_SO_DATA;
	private static final String DIR_AITALK_RES_DATA = "libAitalk5_res_cnsms.so";
	private static String DIR_AITALK_RES = DIR_SPEECH + DIR_AITALK_RES_DATA;
    private static final String DIR_AITALK_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK_SO_DATA;
    private static final String DIR_AITALK_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK_RES_DATA;
        
    private static final String DIR_AITALK5_2_SO_DATA = "libAitalk5_v2.so";
    private static String DIR_AITALK5_2_SO = DIR_SPEECH + DIR_AITALK5_2_SO_DATA;
    private static final String DIR_AITALK5_2_RES_DATA = "libAitalk5_res_cnsms_v2.so";
    private static String DIR_AITALK5_2_RES = DIR_SPEECH + DIR_AITALK5_2_RES_DATA;
    private static final String DIR_AITALK5_2_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_2_SO_DATA;
    private static final String DIR_AITALK5_2_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_2_RES_DATA;
    
    private static final String DIR_AITALK5_3_SO_DATA = "libAitalk5_v3.so";
    private static String DIR_AITALK5_3_SO = DIR_SPEECH + DIR_AITALK5_3_SO_DATA;
    private static final String DIR_AITALK5_3_RES_DATA = "libAitalk5_res_cnsms_v3.so";
    private static String DIR_AITALK5_3_RES = DIR_SPEECH + DIR_AITALK5_3_RES_DATA;
    private static final String DIR_AITALK5_3_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_3_SO_DATA;
    private static final String DIR_AITALK5_3_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_3_RES_DATA;
    
    private static final String DIR_AITALK5_4_SO_DATA = "libAitalk5_v4.so";
    private static String DIR_AITALK5_4_SO = DIR_SPEECH + DIR_AITALK5_4_SO_DATA;
    private static final String DIR_AITALK5_4_RES_DATA = "libAitalk5_res_cnsms_v4.so";
    private static String DIR_AITALK5_4_RES = DIR_SPEECH + DIR_AITALK5_4_RES_DATA;
    private static final String DIR_AITALK5_4_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_4_SO_DATA;
    private static final String DIR_AITALK5_4_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_4_RES_DATA;

    private static final String DIR_AITALK6_SO_DATA = "libAitalk6.so";
    private static String DIR_AITALK6_SO = DIR_SPEECH + DIR_AITALK6_SO_DATA;
    private static final String DIR_AITALK6_RES_DATA = "libAitalk6_res_cnsms.so";
    private static String DIR_AITALK6_RES = DIR_SPEECH + DIR_AITALK6_RES_DATA;
    private static final String DIR_AITALK6_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK6_SO_DATA;
    private static final String DIR_AITALK6_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK6_RES_DATA;

    // 5_5_rnn
    private static final String DIR_AITALK5_5_RNN_SO_DATA = "libAitalk5_v5_rnn.so";
    private static String DIR_AITALK5_5_RNN_SO = DIR_SPEECH + DIR_AITALK5_5_RNN_SO_DATA;
    /**
     * Version suffix shared by the v5_rnn library and resource files, extension included, for
     * example "_v2.so"; isV5RnnExist sets it and the v5_rnn name helpers read it.
     */
    private static String mRnnVer;
    private static final String DIR_AITALK5_5_RNN_RES_DATA = "libAitalk5_res_cnsms_v5_rnn.so";
    private static String DIR_AITALK5_5_RNN_RES = DIR_SPEECH + DIR_AITALK5_5_RNN_RES_DATA;
    private static final String DIR_AITALK5_5_RNN_SO_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_5_RNN_SO_DATA;
    private static final String DIR_AITALK5_5_RNN_RES_HIDDEN = DIR_SPEECH_HIDDEN + DIR_AITALK5_5_RNN_RES_DATA;

    /**
     * File names with the extension cut off, for example "libAitalk5_v5_rnn"; used both to build
     * search patterns and to cut the version suffix off a matched name.
     */
    private static String DIR_AITALK5_5_RNN_SO_PREFIX = DIR_AITALK5_5_RNN_SO_DATA.substring(0, DIR_AITALK5_5_RNN_SO_DATA.lastIndexOf('.'));
    private static String DIR_AITALK5_5_RNN_RES_PREFIX = DIR_AITALK5_5_RNN_RES_DATA.substring(0, DIR_AITALK5_5_RNN_RES_DATA.lastIndexOf('.'));

    /**
     * Appended to a prefix to form the search regex: an optional "_v", any digits, one character
     * matched by the unescaped dot, then "so".
     */
    private static final String DIR_AITALK5_5_RNN_PATTERN = "(_v)?[0-9]*.so";

    /**
     * Directory searched for versioned v5_rnn files; it is repointed together with the other
     * paths.
     */
    private static String DIR_AITALK5_5_RNN_ROOT = DIR_SPEECH;
    private static String DIR_AITALK5_5_RNN_ROOT_HIDDEN = DIR_SPEECH_HIDDEN;
    
    /**
     * Paths relative to a base directory chosen by the caller; resolveV3EngineOnAndroid6, for
     * example, prefixes context.getFilesDir().
     */
    private static final String DIR_LIBS_AITALK_SO = "/libs/" + DIR_AITALK_SO_DATA;
    private static final String DIR_LIBS_AITALK5_2_SO = "/libs/" + DIR_AITALK5_2_SO_DATA;
    private static final String DIR_LIBS_AITALK5_3_SO = "/libs/" + DIR_AITALK5_3_SO_DATA;
    private static final String DIR_LIBS_AITALK5_4_SO = "/libs/" + DIR_AITALK5_4_SO_DATA;
    private static final String DIR_LIBS_AITALK6_SO = "/libs/" + DIR_AITALK6_SO_DATA;
    private static final String DIR_LIBS_AITALK5_5_RNN_ROOT = "/libs/";
    private static final String DIR_LIBS_AITALK5_5_RNN_SO = DIR_LIBS_AITALK5_5_RNN_ROOT + DIR_AITALK5_5_RNN_SO_DATA;
    
    /**
     * acquire thread wait time when synchronize call to handler thread
     */
    private static final int MAX_SYNC_CALL_WAIT_TIME = 20 * 1000;
    
    /**
     * Engine version numbers passed to AitalkResource.checkResourceFile; getAitalkVer picks one
     * from a type code.
     */
    private static final int VER_AITALK_5 = 1003;
    private static final int VER_AITALK_5_2 = 1015;
    private static final int VER_AITALK_5_3 = 1022;
    private static final int VER_AITALK_6 = 1100;
    
    public static final String URL_PATH = "URL_PATH";
    public static final String FILE_PATH = "FILE_PATH";
    
    // aitalk types: 4 = v1, 5 = v5_2, 6 = v5_3, 7 = v5_4, 8 = v5_5_rnn, 9 = v6
    public static int getAitalkVer(int verType)
    {
        // Type 4 and any unlisted code fall back to the oldest version, so 3 or 10 both give 1003.
        // Types 6, 7 and 8 all give 1022, so v5_4 and v5_rnn resources are checked with the 5_3
        // number.
        int ver = VER_AITALK_5;
        
        switch(verType) {
            case 9:
                ver = VER_AITALK_6;
                break;

            case 6:
            case 7:
            case 8:
                ver = VER_AITALK_5_3;
                break;
            case 5:
                ver = VER_AITALK_5_2;
                break;
            
            case 4:
            default:
                break;
        }

        return ver;
    }
    
    /**
     * Moves the speech files to their preferred location and repoints all path fields. When
     * DIR_SPEECH exists, it moves into getSpeechDataDir if free memory exceeds MIN_MEMORY_LEFT,
     * and otherwise into DIR_SPEECH_HIDDEN. When it does not exist, an existing hidden directory
     * is pulled into the data directory if memory allows. Because the method is synchronized
     * static, concurrent callers cannot interleave a move with the path updates. Example:
     * DIR_SPEECH exists, free memory is 150 and the data dir is F/speech/, which yields paths such
     * as F/speech/libAitalk6.so.
     */
    private synchronized static void removeFilesToHiddenDir(Context context){
        // This is empty when context is null, which steers every branch below toward the hidden
        // directory.
        String dataDir = getSpeechDataDir(context);  
        if(FileUtils.isExist(DIR_SPEECH)){
            File file;
            String targetPath = DIR_SPEECH_HIDDEN;
            boolean enoughMemory = false;
            // The internal destination is considered only with both a context and a non-empty data
            // dir; otherwise targetPath stays the hidden directory.
            if (context != null && !TextUtils.isEmpty(dataDir)) {
                int freeSize = MeMoryUtils.getLeftRam(context);                        
                if (Logging.isDebugLogging()) {
                    Logging.d("AiTalk", "freeSize: " + freeSize);
                }       
                if (freeSize > MIN_MEMORY_LEFT) {
                    targetPath = dataDir;
                    enoughMemory = true;
                }
            }
            // The destination is created first so the rename or copy has a directory to land in.
            file = new File(targetPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A rename is tried first; only if it reports failure is the tree copied instead.
            boolean isOk = FileUtils.renameFile(DIR_SPEECH, targetPath, true);
            if(!isOk){
                isOk = FileUtils.copyFile(DIR_SPEECH, targetPath, true);
            }
            
            // The source is deleted and the paths repointed only on success. On failure the path
            // fields keep their previous values and the files stay in DIR_SPEECH.
            if(isOk){
                FileUtils.deleteFile(DIR_SPEECH);
                if (enoughMemory) {
                    renamePathsToData(context);
                } else {
                    renamePathsToHidden();
                }
            }
        }else{
            boolean isOk;

            // Without a data dir, the hidden location is assumed even though nothing was moved
            // there.
            if (TextUtils.isEmpty(dataDir)) {
                renamePathsToHidden();
            } else if (FileUtils.isExist(DIR_SPEECH_HIDDEN)) {
                int freeSize = MeMoryUtils.getLeftRam(context);                 
                if (Logging.isDebugLogging()) {
                    Logging.d("AiTalk", "freeSize: " + freeSize);
                }       
                
                // Below MIN_MEMORY_LEFT the files stay hidden; a value of exactly 100 lets the
                // move go ahead in this branch.
                if (freeSize < MIN_MEMORY_LEFT) {             
                    renamePathsToHidden();
                } else {
                    File file = new File(dataDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    isOk = FileUtils.renameFile(DIR_SPEECH_HIDDEN, dataDir, true);                
                    if (!isOk) {
                        isOk = FileUtils.copyFile(DIR_SPEECH_HIDDEN, dataDir, true);
                    }
                    
                    // If both rename and copy fail, the paths are not repointed and keep their
                    // earlier values.
                    if (isOk) {                        
                        FileUtils.deleteFile(DIR_SPEECH_HIDDEN);
                        renamePathsToData(context);
                    }
                    
                }
            } else {
                // Neither external directory exists, so the paths point at the internal data dir
                // whether or not files are there yet.
                renamePathsToData(context);
            }
        }
    }
    
    /**
     * Points every mutable path field and CURRENT_DIR_SPEECH at DIR_SPEECH_HIDDEN. Any new path
     * field needs a matching line here and in renamePathsToData, or it would keep pointing at the
     * old location.
     */
    private static void renamePathsToHidden() {
        DIR_AITALK_SO = DIR_AITALK_SO_HIDDEN;
        DIR_AITALK_RES = DIR_AITALK_RES_HIDDEN;
        DIR_AITALK5_2_SO = DIR_AITALK5_2_SO_HIDDEN;
        DIR_AITALK5_2_RES = DIR_AITALK5_2_RES_HIDDEN;
        DIR_AITALK5_3_SO = DIR_AITALK5_3_SO_HIDDEN;
        DIR_AITALK5_3_RES = DIR_AITALK5_3_RES_HIDDEN;
        DIR_AITALK5_4_SO = DIR_AITALK5_4_SO_HIDDEN;
        DIR_AITALK5_4_RES = DIR_AITALK5_4_RES_HIDDEN;
        DIR_AITALK5_5_RNN_SO = DIR_AITALK5_5_RNN_SO_HIDDEN;
        DIR_AITALK5_5_RNN_RES = DIR_AITALK5_5_RNN_RES_HIDDEN;
        DIR_AITALK6_SO = DIR_AITALK6_SO_HIDDEN;
        DIR_AITALK6_RES = DIR_AITALK6_RES_HIDDEN;
        DIR_AITALK5_5_RNN_ROOT = DIR_AITALK5_5_RNN_ROOT_HIDDEN;
        CURRENT_DIR_SPEECH = DIR_SPEECH_HIDDEN;
    }
    
    /**
     * Does the same repointing toward the internal speech directory; with a null context the data
     * dir is empty and no field changes.
     */
    private static void renamePathsToData(Context context) {
        String dataDir = getSpeechDataDir(context);
        if (!TextUtils.isEmpty(dataDir)) {
            DIR_AITALK_SO = dataDir + DIR_AITALK_SO_DATA;
            DIR_AITALK_RES = dataDir + DIR_AITALK_RES_DATA;
            DIR_AITALK5_2_SO = dataDir + DIR_AITALK5_2_SO_DATA;
            DIR_AITALK5_2_RES = dataDir + DIR_AITALK5_2_RES_DATA;
            DIR_AITALK5_3_SO = dataDir + DIR_AITALK5_3_SO_DATA;
            DIR_AITALK5_3_RES = dataDir + DIR_AITALK5_3_RES_DATA;
            DIR_AITALK5_4_SO = dataDir + DIR_AITALK5_4_SO_DATA;
            DIR_AITALK5_4_RES = dataDir + DIR_AITALK5_4_RES_DATA;
            DIR_AITALK5_5_RNN_SO = dataDir + DIR_AITALK5_5_RNN_SO_DATA;
            DIR_AITALK5_5_RNN_RES = dataDir + DIR_AITALK5_5_RNN_RES_DATA;
            DIR_AITALK6_SO = dataDir + DIR_AITALK6_SO_DATA;
            DIR_AITALK6_RES = dataDir + DIR_AITALK6_RES_DATA;
            DIR_AITALK5_5_RNN_ROOT = dataDir;
            CURRENT_DIR_SPEECH = dataDir;
        }
    }
    
    /**
     * Returns true only when the SD card check passes, no v6, v5_rnn or v5_4 pair exists, and one
     * more condition holds: either a v5_3 pair exists on API 23 or later, or, with no v5_3 pair, a
     * v5_2 or v1 pair exists. Example: on API 22 with only the v5_2 library and resource present
     * the result is true; with only the v5_3 pair it is false.
     */
    public static boolean needUpdateAitalk(Context context)
    {
        boolean result = false;
        
        if (SdCardUtils.checkSDCardStatus()) { // check SD
            // Runs before any File is built, so the checks below use the migrated locations.
            removeFilesToHiddenDir(context);
            File resFileV6 = new File(DIR_AITALK6_RES);
            File soFileV6 = new File(DIR_AITALK6_SO);
            if(resFileV6.exists() && soFileV6.exists())
            {
                result = false;
            }else if (isV5RnnExist(context)) {
                result = false;
            } else{                
                File resFileV4 = new File(DIR_AITALK5_4_RES);
                File soFileV4 = new File(DIR_AITALK5_4_SO);
                if(resFileV4.exists() && soFileV4.exists())
                {
                    result = false;
                }else
                {
                    File resFileV3 = new File(DIR_AITALK5_3_RES);
                    File soFileV3 = new File(DIR_AITALK5_3_SO);
                    if(resFileV3.exists() && soFileV3.exists())
                    {
                        // A v5_3 pair counts as outdated only on API 23 and above.
                        if (Build.VERSION.SDK_INT >= 23) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }else
                    {   
                        File resFileV2 = new File(DIR_AITALK5_2_RES);
                        File soFileV2 = new File(DIR_AITALK5_2_SO);

                        File resFile = new File(DIR_AITALK_RES);
                        File soFile = new File(DIR_AITALK_SO);
                        
                        if((resFileV2.exists() && soFileV2.exists()) && !(resFileV3.exists() && soFileV3.exists()))
                        {
                            result = true;
                        }
                        else if((resFile.exists() && soFile.exists()) && !(resFileV3.exists() && soFileV3.exists()))
                        {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Returns true when localInfo reports a higher version code than the installed resource's
     * sub-version. Example: sub-version 3 and mVersionCode 5 give true. A sub-version of -1 (no
     * readable resource) gives false, and localInfo is not dereferenced in that case.
     */
    public static boolean checkAitalkResUpdate(Context context, AitalkInfo localInfo)
    {
        boolean result = false;
        
        if (SdCardUtils.checkSDCardStatus()) { 
            removeFilesToHiddenDir(context);
            int resourceSubVersion = getAitalkResourceSubVer(context);
            if((resourceSubVersion >= 0) && (localInfo.mVersionCode > resourceSubVersion))
            {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Returns -1 when the SD card check fails, when the detected type's library or resource file
     * is missing, or when checkResourceFile returns 800016; otherwise returns the sub-version the
     * AitalkResource reports.
     */
    public static int getAitalkResourceSubVer(Context context)
    {
        int resourceSubVersion = -1;
        if (SdCardUtils.checkSDCardStatus()) {
            removeFilesToHiddenDir(context);
            // The type picks both the file paths and, through getAitalkVer, the version passed to
            // the checker.
            int aitallkType = checkAitalkType(context);
            File resFile = new File(getDirAitalkRes(context, aitallkType));
            File soFile = new File(getDirAitalkSo(context, aitallkType));
            if(resFile.exists() && soFile.exists())
            {
                AitalkResource aitalkRes = new AitalkResource();
                int flag = aitalkRes.checkResourceFile(getDirAitalkRes(context, aitallkType), getAitalkVer(aitallkType));
                // close runs whatever the flag is; getSubVersion is read afterwards, and only when
                // the flag is not 800016.
                aitalkRes.close();
                if(flag != 800016)
                {
                    resourceSubVersion = aitalkRes.getSubVersion();
                }
            }
        }
        
        return resourceSubVersion;
    }
    
    /**
     * Returns 0, 1 or 2. A v6 pair, a v5_rnn pair or API 23 and above each give 0, and a v5_4 pair
     * gives 1. Otherwise the decision rests on CPU frequency times core count, the core count,
     * total and free memory, and screen width.
     */
    public static int getAitalkChildType(Context context)
    {
        int childType = 0;
        // These paths are read before any migration call in this method; removeFilesToHiddenDir
        // runs only inside isV5RnnExist, after this v6 check.
        File resFileV6 = new File(DIR_AITALK6_RES);
        File soFileV6 = new File(DIR_AITALK6_SO);
        if(resFileV6.exists() && soFileV6.exists())
        {
        	childType = 0;
        }else if (isV5RnnExist(context)) {
            childType = 0;
        } else if (Build.VERSION.SDK_INT >= 23) {
            childType = 0;
        } else{
            File resFileV4 = new File(DIR_AITALK5_4_RES);
            File soFileV4 = new File(DIR_AITALK5_4_SO);
            if(resFileV4.exists() && soFileV4.exists())
            {
            	childType = 1;
            }else
            {       
            	int curFreq = CPUUtils.getCurCpuFreq();
            	int corenum = CPUUtils.getCoresNum();
                // MeMoryUtils.getLeftRam returns an int, which is widened to long here.
                long leftRam = MeMoryUtils.getLeftRam(context);
                long totalRam = MeMoryUtils.getTotalRam();
            	
            	// The product is computed in int. Example: 4 cores at 400000 give 1600000, so with
            	// total memory 2000 and free memory 80 the type is 0. Two cores at 700000 give
            	// 1400000, which fails this test but passes the next if total memory is at least
            	// 1000.
            	if((curFreq * corenum) >= 1500000 && corenum > 2 && totalRam >= RAM_REQUIRE_2G && leftRam > MIN_RAM_REQUIRE)
            	{
            		childType = 0;
            	}else if((curFreq * corenum) >= 1200000 && corenum > 1 && totalRam >= RAM_REQUIRE_1G && leftRam > MIN_RAM_REQUIRE)
            	{
            		// On the mid-range profile the screen width decides: 1080 or wider gives 0,
            		// while 720, for example, gives 1.
            		int dispWidth = PhoneInfoUtils.getAbsScreenWidth(context);
                    if (dispWidth >= 1080 || Build.VERSION.SDK_INT >= 23) {
                        childType = 0;
                    } else {
                        childType = 1;
                    }
            	}else if(Build.VERSION.SDK_INT >= 23)
            	{
            	    childType = 0;
            	}else
            	{
            		// Devices below both profiles on older API levels get 2.
            		childType = 2;
            	}
            	if (Logging.isDebugLogging()) {
            		Logging.d(TAG, "cpu freq: " + curFreq + " cpu num: " + corenum + " mem total: " + totalRam + " mem left: " + leftRam + " offline type: " + childType);
                }
            }
        }
        
        return childType;
    }
    
    /**
     * Picks the engine type by probing files from the newest generation to the oldest. A v6 pair
     * gives 9, and a v5_rnn match or any device on API 23 and above gives 8. Below that, v5_4,
     * v5_3, v5_2 and v1 pairs give 7, 6, 5 and 4. With nothing found it returns 5, so callers get
     * the v5_2 paths even though that pair is missing; isResExsits reports false in that case.
     */
    public static int checkAitalkType(Context context) {
        int aitalkType = 8;
        
        removeFilesToHiddenDir(context);
        File resFileV6 = new File(DIR_AITALK6_RES);
        File soFileV6 = new File(DIR_AITALK6_SO);
        if(resFileV6.exists() && soFileV6.exists())
        {
        	if(Logging.isDebugLogging())
        	{
        		Logging.d(TAG, "v6");
        	}
        	aitalkType = 9;
        }else if (isV5RnnExist(context)) {
            if(Logging.isDebugLogging())
            {
                Logging.d(TAG, "v5_rnn");
            }
            aitalkType = 8;
        } else if (Build.VERSION.SDK_INT >= 23) {
            aitalkType = 8;
        }else
        {
            File resFileV4 = new File(DIR_AITALK5_4_RES);
            File soFileV4 = new File(DIR_AITALK5_4_SO);
        
            
            if(resFileV4.exists() && soFileV4.exists())
            {
            	if(Logging.isDebugLogging())
            	{
            		Logging.d(TAG, "v4");
            	}
                aitalkType = 7;
            }else
            {
                File resFileV3 = new File(DIR_AITALK5_3_RES);
                File soFileV3 = new File(DIR_AITALK5_3_SO);
            
                
                if(resFileV3.exists() && soFileV3.exists())
                {
                	if(Logging.isDebugLogging())
                	{
                		Logging.d(TAG, "v3");
                	} 

                    aitalkType = 6;
                }else
                {   
                    File resFileV2 = new File(DIR_AITALK5_2_RES);
                    File soFileV2 = new File(DIR_AITALK5_2_SO);
                
                	
                    if(resFileV2.exists() && soFileV2.exists())
                    {
                    	if(Logging.isDebugLogging())
                    	{
                    		Logging.d(TAG, "v2");
                    	}
                        aitalkType = 5;
                    }else 
                    {
                        File resFile = new File(DIR_AITALK_RES);
                        File soFile = new File(DIR_AITALK_SO);
                                            	
                        if(resFile.exists() && soFile.exists())
                        {
                        	if(Logging.isDebugLogging())
                        	{
                        		Logging.d(TAG, "v1");
                        	}
                            aitalkType = 4;
                        } else {
                        	
                        	if(Logging.isDebugLogging())
                        	{
                        		Logging.d(TAG, "not exist");
                        	}
                            aitalkType = 5;
                        }
                    }
                }
            }
        }
        
        return aitalkType;
    }
    
    /**
     * Maps a type code to the current absolute library path. Codes outside 4 to 9 fall back to the
     * v1 path, and 8 resolves through the versioned v5_rnn lookup.
     */
    public static String getDirAitalkSo(Context context, int aitalkType)
    {
        // Called first so the returned string reflects the post-migration location rather than the
        // initial default under DIR_SPEECH.
        removeFilesToHiddenDir(context);
        String dir = null;
        
        if (aitalkType == 4) {
            dir = DIR_AITALK_SO;
        } else if (aitalkType == 5) {
            dir = DIR_AITALK5_2_SO;
        } else if (aitalkType == 6) {
            dir = DIR_AITALK5_3_SO;
        } else if (aitalkType == 7) {
            dir = DIR_AITALK5_4_SO;
        } else if (aitalkType == 8) {
            dir = getV5RnnSoSrcName(context);
        } else if (aitalkType == 9) {
            dir = DIR_AITALK6_SO;
        } else {
            dir = DIR_AITALK_SO;
        }
        
        return dir;
    }
    
    /**
     * Resource-file counterpart of getDirAitalkSo, with the same code mapping and fallback.
     */
    public static String getDirAitalkRes(Context context, int aitalkType)
    {
        removeFilesToHiddenDir(context);
        String dir = null;
        
        if (aitalkType == 4) {
            dir = DIR_AITALK_RES;
        } else if (aitalkType == 5) {
            dir = DIR_AITALK5_2_RES;
        } else if (aitalkType == 6) {
            dir = DIR_AITALK5_3_RES;
        } else if (aitalkType == 7) {
            dir = DIR_AITALK5_4_RES;
        } else if (aitalkType == 8) {
            dir = getV5RnnResName(context);
        } else if (aitalkType == 9) {
            dir = DIR_AITALK6_RES;
        } else {
            dir = DIR_AITALK_RES;
        }
        
        return dir;
    }

    /**
     * Returns a path relative to a caller-supplied base, starting with "/libs/"; type 6, for
     * example, gives "/libs/libAitalk5_v3.so". The migration leaves these constants alone; only
     * type 8 depends on the mRnnVer found in the migrated root.
     */
    public static String getDirLibAitalkSo(Context context, int aitalkType)
    {
        removeFilesToHiddenDir(context);
        String dir = null;

        if (aitalkType == 4) {
            dir = DIR_LIBS_AITALK_SO;
        } else if (aitalkType == 5) {
            dir = DIR_LIBS_AITALK5_2_SO;
        } else if (aitalkType == 6) {
            dir = DIR_LIBS_AITALK5_3_SO;
        } else if (aitalkType == 7) {
            dir = DIR_LIBS_AITALK5_4_SO;
        } else if (aitalkType == 8) {
            dir = getV5RnnSoDestName(context);
        } else if (aitalkType == 9) {
            dir = DIR_LIBS_AITALK6_SO;
        } else {
            dir = DIR_LIBS_AITALK_SO;
        }

        return dir;
    }
    
    /**
     * Returns true if any v5_4, v5_3, v5_2 or v1 pair exists in the current location; v6 and
     * v5_rnn files are not considered.
     */
    public static boolean isHasAitalkFileInSpeech(Context context)
    {
        boolean ret = false;
        removeFilesToHiddenDir(context);
        
        // check exist
        File resFileV4 = new File(DIR_AITALK5_4_RES);
        File soFileV4 = new File(DIR_AITALK5_4_SO);
        if(resFileV4.exists() && soFileV4.exists())
        {
            ret = true;
        }
        else
        {
            File resFileV3 = new File(DIR_AITALK5_3_RES);
            File soFileV3 = new File(DIR_AITALK5_3_SO);
            
            if(resFileV3.exists() && soFileV3.exists())
            {
                ret = true;
            }
            else 
            {
                File resFileV2 = new File(DIR_AITALK5_2_RES);
                File soFileV2 = new File(DIR_AITALK5_2_SO);
                
                if(resFileV2.exists() && soFileV2.exists())
                {
                    ret = true;
                }
                else
                {
                    File resFile = new File(DIR_AITALK_RES);
                    File soFile = new File(DIR_AITALK_SO);
                    
                    if(resFile.exists() && soFile.exists())
                    {
                        ret = true;
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Returns 0 for three excluded device models, 1 when the CPU ABI is exactly "armeabi-v7a", and
     * -1 for any other ABI, which isSupportOfflineSpeech then inspects further.
     */
    public static int checkOfflineSpeech(Context context) {
        int resultType = 0;
        if (!PhoneInfoUtils.isM9(context) && !PhoneInfoUtils.isGTS7568() && !PhoneInfoUtils.isLenovoA5800D()) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, " phone: " + Build.MODEL);
            }
            if ("armeabi-v7a".equals(CPUUtils.getCpuAbi())) {
                resultType = 1;
            } else {
                resultType = -1;
            }
        } 
        return resultType;
    }

    /**
     * Combines checkOfflineSpeech with a CPU model test: 0 gives false, 1 gives true, and -1 gives
     * true unless the lowercased model contains CPU_ARM_V6. Example: "ARMv6-compatible processor
     * rev 7 (v6l)" lowercases to a string containing "(v6", so the result is false. A missing
     * CpuInfo or an empty model gives true.
     */
    public static boolean isSupportOfflineSpeech(Context context)
    {
        boolean ret = false;

        int result = checkOfflineSpeech(context);
        if(result == 0)
        { 
            return ret;
        }
        
        if(result == 1) {
            ret = true;
        } else {
            // not arm or arm/armv6
            CpuInfo info = CPUUtils.getCpuInfo();
            if (info != null) {
                String version = info.getmCpuModel();
                if (TextUtils.isEmpty(version)) {
                    ret = true;
                } else {
                    ret = !(version.toLowerCase(Locale.getDefault()).contains(CPU_ARM_V6));
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * Lists files in the v5_rnn root whose names fit the library prefix plus
     * DIR_AITALK5_5_RNN_PATTERN, as judged by SoPatternFileFilter. Returns null when the root is
     * missing or is not a directory; listFiles itself may also return null on an I/O error.
     */
    private static File[] getV5RnnSo(Context context){
        removeFilesToHiddenDir(context);
        final File dir = new File(DIR_AITALK5_5_RNN_ROOT);
        if(dir.exists() && dir.isDirectory()){        
            Pattern pattern = Pattern.compile(DIR_AITALK5_5_RNN_SO_PREFIX + DIR_AITALK5_5_RNN_PATTERN);
            SoPatternFileFilter soFilter = new SoPatternFileFilter(pattern);        
            return dir.listFiles(soFilter);
        }        
        return null;
    }
    
    /**
     * Same listing for resource files, through ResPatternFileFilter.
     */
    private static File[] getV5RnnRes(Context context){
        removeFilesToHiddenDir(context);
        final File dir = new File(DIR_AITALK5_5_RNN_ROOT);
        if(dir.exists() && dir.isDirectory()){        
            Pattern pattern = Pattern.compile(DIR_AITALK5_5_RNN_RES_PREFIX + DIR_AITALK5_5_RNN_PATTERN);
            ResPatternFileFilter resFilter = new ResPatternFileFilter(pattern);        
            return dir.listFiles(resFilter);
        }        
        return null;
    }
    
    /**
     * Pairs library and resource files by the text after their prefixes. The shorter list drives
     * the outer loop, or the library list when the lengths are equal. Each name's suffix,
     * extension included, is looked for at the end of the names in the other list. Example:
     * libAitalk5_v5_rnn_v2.so and libAitalk5_res_cnsms_v5_rnn_v2.so give the suffix "_v2.so".
     */
    private static boolean isV5RnnExist(Context context){
        removeFilesToHiddenDir(context);
        boolean ret = false;
        File[] rnnSos = getV5RnnSo(context);
        File[] rnnRess = getV5RnnRes(context);
        
        // Both lists must be non-empty; otherwise mRnnVer is left as it was and false is returned.
        if(rnnSos != null && rnnSos.length > 0 && rnnRess != null && rnnRess.length > 0){
            int i = 0;
            if(rnnSos.length > rnnRess.length){
                for(i = 0; i < rnnRess.length; i++)
                {
                    // In this branch, so holds a resource file name and res holds a library file
                    // name.
                    String so = rnnRess[i].getName();
                    String suffix = so.substring(DIR_AITALK5_5_RNN_RES_PREFIX.length());
                    int j = 0;
                    for(j = 0; j < rnnSos.length; j++)
                    {
                        String res = rnnSos[j].getName();
                        if(res.endsWith(suffix))
                        {
                            // The inner break ends only the search for this suffix; the outer loop
                            // continues, so the last matching entry decides mRnnVer.
                            mRnnVer = suffix;
                            break;
                        }
                    }
                }                
            }
            else
            {
                for(i = 0; i < rnnSos.length; i++)
                {
                    String so = rnnSos[i].getName();
                    String suffix = so.substring(DIR_AITALK5_5_RNN_SO_PREFIX.length());
                    int j = 0;
                    for(j = 0; j < rnnRess.length; j++)
                    {
                        String res = rnnRess[j].getName();
                        if(res.endsWith(suffix))
                        {
                            mRnnVer = suffix;
                            break;
                        }
                    }
                }
            }
            if(Logging.isDebugLogging())
            {
                Logging.d(TAG, "rnn ver: " + mRnnVer);
            }
                
            // mRnnVer is static and is overwritten only on a match, so a suffix found by an
            // earlier call still makes this true even if no pair matches now.
            ret = !TextUtils.isEmpty(mRnnVer);
        }
        
        return ret;
    }

    /**
     * Absolute library path for type 8. With a known suffix it is root plus prefix plus suffix,
     * for example root + "libAitalk5_v5_rnn" + "_v2.so"; otherwise it is the fixed default name
     * under the current location.
     */
    private static String getV5RnnSoSrcName(Context context) {
        removeFilesToHiddenDir(context);
        String ret = null;
        
        // isV5RnnExist runs only when no suffix is cached, and it fills mRnnVer when it finds a
        // pair.
        if(TextUtils.isEmpty(mRnnVer) && !isV5RnnExist(context))
        {
            ret = DIR_AITALK5_5_RNN_SO;
        }
        else if(!TextUtils.isEmpty(mRnnVer)) 
        {
            ret = DIR_AITALK5_5_RNN_ROOT + DIR_AITALK5_5_RNN_SO_PREFIX + mRnnVer;
        }
        else {
            ret = DIR_AITALK5_5_RNN_SO;
        }
        
        return ret;
        
    }
    
    /**
     * Relative "/libs/" form of the same name, for the location of the copied library.
     */
    private static String getV5RnnSoDestName(Context context){
        removeFilesToHiddenDir(context);
        String ret = null;
        if(TextUtils.isEmpty(mRnnVer) && !isV5RnnExist(context))
        {
            ret = DIR_LIBS_AITALK5_5_RNN_SO;
        }
        else if(!TextUtils.isEmpty(mRnnVer)){
            ret = DIR_LIBS_AITALK5_5_RNN_ROOT + DIR_AITALK5_5_RNN_SO_PREFIX + mRnnVer;
        }
        else
        {
            ret = DIR_LIBS_AITALK5_5_RNN_SO;
        }
        
        return ret;
    }

    /**
     * Absolute resource path for type 8, built like getV5RnnSoSrcName but with the resource
     * prefix.
     */
    private static String getV5RnnResName(Context context){
        removeFilesToHiddenDir(context);
        String ret = null;
        
        if(TextUtils.isEmpty(mRnnVer) && !isV5RnnExist(context))
        {
            ret = DIR_AITALK5_5_RNN_RES;
        }
        else if(!TextUtils.isEmpty(mRnnVer)) 
        {
            ret = DIR_AITALK5_5_RNN_ROOT + DIR_AITALK5_5_RNN_RES_PREFIX + mRnnVer;
        }
        else {
            ret = DIR_AITALK5_5_RNN_RES;
        }
        
        return ret;
    }
    
    /**
     * Acts only when PhoneInfoUtils.isOrAboveM() is true and the engine in place is v5_3 alone:
     * the type is not 9, there is no v5_rnn pair and no v5_4 pair, and both v5_3 files are
     * present. Unless the child type is 2, it turns offline speech off through the callback,
     * deletes the v5_3 library copy under the app files directory, and clears the children of both
     * external speech directories.
     */
    public static void resolveV3EngineOnAndroid6(Context context, SpeechHelper.ResolveV3EngineOnAndroid6Callback callback) {
        // checkAitalkType runs the migration first, so the File checks after it see the current
        // paths.
        boolean resolved = PhoneInfoUtils.isOrAboveM() && checkAitalkType(context) != 9 && !isV5RnnExist(context)
                && !(new File(DIR_AITALK5_4_RES).exists() && new File(DIR_AITALK5_4_SO).exists())
                && new File(DIR_AITALK5_3_RES).exists() && new File(DIR_AITALK5_3_SO).exists();
        // child type 2 means offline speech is not supported
        if (resolved && getAitalkChildType(context) != 2) {
            // A null callback is allowed; the setter is called only when the flag is currently on.
            if (null != callback && callback.isOfflineSpeechEnable()) {
                callback.setOfflineSpeechEnable(false);
            }
            // The relative "/libs/libAitalk5_v3.so" from getDirLibAitalkSo is appended to the
            // files directory.
            new File(context.getFilesDir() + getDirLibAitalkSo(context, 6)).delete();
            FileUtils.deleteChildFile(DIR_SPEECH);
            FileUtils.deleteChildFile(DIR_SPEECH_HIDDEN);
        }
    }
    
    /**
     * Posts the callable to the handler's thread and blocks the caller until it finishes, for at
     * most MAX_SYNC_CALL_WAIT_TIME. Returns null when the handler is null, on timeout, on
     * interruption, or when the callable throws, so these cases look the same as a callable that
     * returns null. Calling it from the handler's own thread blocks that thread, so the task
     * cannot run until the wait times out.
     */
    public static Object syncExecuteOnHnadlerThread(Handler handler, Callable<Object> callable) {
        if (handler != null) {
            FutureTask<Object> futureTask = new FutureTask<Object>(callable);
            // If post does not queue the task, get waits out the whole timeout and null is
            // returned.
            handler.post(futureTask);
            
            try {
                return futureTask.get(MAX_SYNC_CALL_WAIT_TIME, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
            }
            
        }
        
        return null;
    }
    
    /**
     * Returns true when both files for the detected type exist. On API 23 and above without v6 or
     * v5_rnn files the type is 8, the default v5_rnn names are checked, and the result is false.
     */
    public static boolean isResExsits(Context context){
        boolean ret = false;
        int aitalkType = SpeechHelper.checkAitalkType(context);
        File resFile = new File(SpeechHelper.getDirAitalkRes(context,aitalkType));
        File soFile = new File(SpeechHelper.getDirAitalkSo(context, aitalkType));
        
        if(resFile.exists() && soFile.exists()){
            ret = true;
        }
        return ret;
    }   
    
    /**
     * Returns "" for a null context, and otherwise the FilePathUtils files directory plus
     * "/speech/". The empty result is what sends the migration to the hidden directory.
     */
    public static String getSpeechDataDir(Context context) {
        String path = "";
        if (context != null) {
            path = FilePathUtils.getFilesDir(context) + File.separator + "speech/";
        }
        return path;
    }

    /**
     * Lets resolveV3EngineOnAndroid6 read and switch off the caller's offline-speech setting
     * without this class holding that setting.
     */
    public interface ResolveV3EngineOnAndroid6Callback {
        boolean isOfflineSpeechEnable();

        void setOfflineSpeechEnable(boolean enable);
    }
}
