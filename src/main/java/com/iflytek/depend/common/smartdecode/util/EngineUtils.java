/*
 * Static helpers for the decoding engine. They convert booleans to the engine's 0/1 ints, test bit
 * flags in property and attribute masks, and strip parenthesised tips from text. They also report
 * free storage in megabytes and check a native library's MD5 against a list of accepted digests.
 * The methods share only constant fields. checkSoFileMd5 hashes a file and hands the comparison to
 * checkSoMD5, which RnnChecker also calls directly with a digest it has computed itself.
 */
package com.iflytek.depend.common.smartdecode.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.SentenceTailSymbols;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;

import java.io.File;

public final class EngineUtils {

    /**
     * getBooleanValue and isValueTrue use these to encode booleans as ints. isValueTrue treats any
     * value other than 1, such as 2 or -1, as false.
     */
    public final static int FALSE = 0;
    public final static int TRUE = 1;

    public static int getBooleanValue(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static boolean isValueTrue(int value) {
        return value == TRUE;
    }

    /**
     * True when any of bits 0x1, 0x10 or 0x2 is set. For example, 0x12 qualifies through 0x10 and
     * 0x2, while 0x20 alone does not.
     */
    public static boolean isSmartChinese(int wordProperty) {
        return (wordProperty & 1) == 1

                || (wordProperty & 0x10) == 0x10

                || (wordProperty & 2) == 2;
    }

    /**
     * Requires bit 0x1 set and bit 0x20 clear: 0x1 gives true, 0x21 gives false and 0x20 gives
     * false.
     */
    public static boolean isContactWord(int properties) {
        return ((properties & 1) != 0) && (properties & 0x20) == 0;
    }
    
    /**
     * 0x100000 equals 1048576, so this is a single-bit test and all other bits are ignored.
     */
    public static boolean isFullMatch(int properties) {
        return (properties & 0x100000) == 1048576;
    }

    /**
     * True if at least one of bits 0x100, 0x400, 0x800 or 0x1000 is set.
     */
    public static boolean isInSystemDicts(int properties) {
        return ((properties & 0x100) != 0)
                || (((properties & 0x400) != 0)
                || (((properties & 0x1000) != 0)
                || ((properties & 0x800) != 0)));
    }
    
    
    /**
     * 0x200000 equals 2097152, so only that bit decides the result.
     */
    public static boolean isSentenceResult(int extraAttri){
        return (extraAttri&0x200000) == 2097152;
    }
    
    private static final String TAG = EngineUtils.class.getSimpleName();

    /**
     * 去除错音提示
     */
    public static String removeErrTip(String str) {
        // Characters are copied only while outside a bracket pair, and the brackets themselves are
        // never copied, so "ni(hao)ma" becomes "nima". A ')' with no earlier '(' is just dropped,
        // and an unclosed '(' drops everything after it.
        boolean tipFound = false;
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch == LEFT_KUOHAO) {
                tipFound = true;
            } else if (ch == RIGHT_KUOHAO) {
                tipFound = false;
            } else {
                if (!tipFound) {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    /**
     * @param isExternal true-->外置存储器    false-->内置存储器
     *
     * @return 内/外部存储卡可用容量大小
     */
    public static int getAvailableSpace(boolean isExternal) {
        File f;
        if (isExternal) {
            f = Environment.getExternalStorageDirectory();
        } else {
            f = Environment.getDataDirectory();
        }

        // Stays 0 when the chosen directory is null.
        int availableSize = 0;
        if (f != null) {
            StatFs statFs = new StatFs(f.getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // The product is computed in long before dividing by 1024 twice, so only the final
            // megabyte count is narrowed to int. For example, 512000 blocks of 4096 bytes is
            // 2097152000 bytes, which gives 2000.
            availableSize = (int) (blocks * blockSize / 1024 / 1024);
        }

        return availableSize;
    }

    /**
     * True only when every bit of task is present in value. A task of 0 always matches, and value
     * 0x6 contains task 0x2 but not 0x9.
     */
    public static boolean containsValue(int value, int task) {
        return (value & task) == task;
    }

    private static final char LEFT_KUOHAO = '(';
    private static final char RIGHT_KUOHAO = ')';

    /**
     * Named status codes shared with callers; none of the methods here produce them.
     */
    public static final int COPY_TO_INNER = 1;
    public static final int COPY_TO_SDCARD = 2;
    public static final int COPY_FAIL_EXIST_OLD = 3;
    public static final int COPY_ERR = -1;
    public static final int COPY_TO_SDCARD_ERR = -2;

    /**
     * Accepted digests for the RNN library, which RnnChecker passes to checkSoMD5.
     */
    public static final String[] RNN_ENGINE_MD5 = {
            "8544052E15B7072C41B937A74B3602B4",
            "8ACD4E74042DA30B1016BC1D774195F9"
    };

    /**
     * A second list of accepted digests, passed as validMd5s in the same way as the array above.
     */
    public static final String[] AITALK_ENGINE_MD5 = {"5E4CF455DF32479AA1A8B142349D4241",
            "6D34BC4581795824F2E1822729057B13",
            "97B966BB1E967569AE3C55E85D84964C",
            "6C9E0217ADC48959AE9551AAE99A9D0A",
            "78AB95E052A4E09718B344A070D84F25",
		    "AB92123F05C599A192F3D10DFEC5BCB5"
	   };

    /**
     * Returns false at once for an empty path or a null or empty list, and also when hashing
     * yields an empty digest. Otherwise the result is checkSoMD5's answer. Failures are logged
     * only when debug logging is on.
     */
    public static boolean checkSoFileMd5(String soPath, String[] validMd5s) {
        if (TextUtils.isEmpty(soPath) || validMd5s == null || validMd5s.length == 0) {
            return false;
        }

        String fileMd5 = Md5Utils.md5EncodeFile(new File(soPath));
        boolean ret;
        if (!TextUtils.isEmpty(fileMd5)) {
            ret = EngineUtils.checkSoMD5(fileMd5, validMd5s);
            if (!ret && Logging.isDebugLogging()) {
                Logging.d(TAG, soPath + " invalid md5: " + fileMd5);
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, soPath + " generate md5 fail!!");
            }
            ret = false;
        }
        return ret;
    }

    /**
     * A linear scan that stops at the first digest equal ignoring case, so "abc" matches "ABC".
     * Null entries never match, because equalsIgnoreCase returns false for null.
     */
    public static boolean checkSoMD5(String fileMD5, String[] validMd5s) {
        if (TextUtils.isEmpty(fileMD5) || validMd5s == null || validMd5s.length == 0) {
            return false;
        }
        boolean ret = false;
        for (String md5 : validMd5s) {
            if (fileMD5.equalsIgnoreCase(md5)) {
                ret = true;
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, " valid md5: " + fileMD5);
                }
                break;
            }
        }

        if (!ret && Logging.isDebugLogging()) {
            Logging.d(TAG, " invalid md5: " + fileMD5);
        }
        return ret;
    }
    
    /**
     * Exact, case-sensitive comparison against each entry of SentenceTailSymbols.symbols; returns
     * false when none is equal.
     */
    public static boolean canIgnoreSentenceTailSym(String symbol) {
        for(String text:SentenceTailSymbols.symbols){
            if(symbol.equals(text))
                return true;
        }
        return false;
    }

}
