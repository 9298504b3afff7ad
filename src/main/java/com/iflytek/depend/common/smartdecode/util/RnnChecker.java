/*
 * Validates a downloaded RNN engine package. check unzips it beside the archive and reads the INFO
 * section of info.ini. It then checks the extracted rnn.so digest against
 * EngineUtils.RNN_ENGINE_MD5 and against the digest declared in the ini. The outcome goes to the
 * listener registered with setCheckListener. On success the listener gets the library path, the
 * digest and two version numbers; on failure it gets a negative status with a null path and
 * digest. Register the listener before calling check, because results are discarded when none is
 * set.
 */
package com.iflytek.depend.common.smartdecode.util;

import android.text.TextUtils;

import com.iflytek.common.util.data.IniUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.depend.common.smartdecode.interfaces.ICheckerListener;

import java.io.File;
import java.util.HashMap;

public class RnnChecker {

    /**
     * Section and keys read from info.ini; the INFO section must hold non-empty md5 and ver
     * entries.
     */
    private static final String TAG_INFO = "INFO", TAG_MD5 = "md5", TAG_VERSION = "ver";
    private static final String INFO_FILENAME = "info.ini";

    private ICheckerListener mCheckListener;

    /**
     * Status codes passed as the first argument to ICheckerListener.onResult.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_MD5_ERR = -1;
    public static final int STATUS_UNZIP_ERR = -2;
    public static final int STATUS_OTHER_ERR = -3;

    public RnnChecker() {
    }


    /**
     * Returns this so that construction and listener registration can be chained before check.
     */
    public RnnChecker setCheckListener(ICheckerListener listener) {
        mCheckListener = listener;
        return this;
    }

    /**
     * Runs synchronously. Each call makes exactly one callback when a listener is set: inside the
     * success branch, or once at the end for any failure.
     */
    public void check(String zipFile) {
        int ret = STATUS_OTHER_ERR;

        // A null or empty path leaves ret at STATUS_OTHER_ERR.
        if (!TextUtils.isEmpty(zipFile)) {
            File zipF = new File(zipFile);
            // Missing or zero-length archives are rejected before any unzip is attempted.
            if (zipF.exists() && zipF.length() > 0) {
                // The archive is expanded into its own parent directory, and the returned name is
                // treated as a subdirectory there.
                String tempDirName = ZipUtils.unZip(zipFile, zipF.getParent());
                if (!TextUtils.isEmpty(tempDirName)) {
                    String rnnDir = zipF.getParent() + File.separator + tempDirName;
                    String infoIni = rnnDir + File.separator + INFO_FILENAME;
                    HashMap<String, HashMap<String, String>> iniMap = IniUtils.parseIni(infoIni);
                    if (iniMap != null) {
                        HashMap<String, String> info = iniMap.get(TAG_INFO);
                        if (info != null) {
                            String md5 = info.get(TAG_MD5);
                            String version = info.get(TAG_VERSION);
                            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(version)) {
                                String rnnSoPath = rnnDir + File.separator + "rnn.so";
                                String rnnSoMd5 = Md5Utils.md5EncodeFile(new File(rnnSoPath));
                                // 检查下载的md5是否符合要求
                                boolean isOk = EngineUtils.checkSoMD5(rnnSoMd5, EngineUtils.RNN_ENGINE_MD5);
                                // 比对下载包与指定包是否一致
                                isOk = isOk && md5.equalsIgnoreCase(rnnSoMd5);
                                // Both checks must pass: the digest must be in the accepted list
                                // and must also equal the md5 in info.ini. A package whose ini
                                // names a different accepted digest still gets STATUS_MD5_ERR.
                                if (isOk) {
                                    ret = STATUS_OK;
                                    // "3.7" yields 3 and 7, and "3.x" yields 3 and 0. "3" or
                                    // "3.7.1" does not split into exactly two parts, so both
                                    // numbers are reported as 0.
                                    String[] versionInfo = version.split("\\.");
                                    if (versionInfo != null && versionInfo.length == 2) {
                                        callbackStatus(ret, rnnSoPath, md5, parseInt(versionInfo[0], 0), parseInt(versionInfo[1],
                                                0));
                                    } else {
                                        callbackStatus(ret, rnnSoPath, md5, 0, 0);
                                    }
                                } else {
                                    ret = STATUS_MD5_ERR;
                                }
                            } else {
                                ret = STATUS_OTHER_ERR;
                            }
                        } else {
                            ret = STATUS_OTHER_ERR;
                        }
                    } else {
                        ret = STATUS_OTHER_ERR;
                    }
                    // Reached after every successful unzip, whether validation passed or failed.
                    // The success callback has already run by this point.
                    FileUtils.deleteFile(rnnDir);
                } else {
                    ret = STATUS_UNZIP_ERR;
                }
            } else {
                ret = STATUS_OTHER_ERR;
            }
        }

        // Success was already reported inside the branch. Failures are reported here with a null
        // path and digest and zero versions.
        if (ret != STATUS_OK) {
            callbackStatus(ret, null, null, 0, 0);
        }
    }

    private void callbackStatus(int ret, String dest, String md5, int subVersion, int minVersion) {
        if (mCheckListener != null) {
            mCheckListener.onResult(ret, dest, md5, subVersion, minVersion);
        }
    }

    /**
     * Returns def for empty input or anything Integer.parseInt rejects, such as "7a" or a value
     * beyond the int range.
     */
    private int parseInt(String value, int def) {
        int res = def;
        if (!TextUtils.isEmpty(value)) {
            try {
                res = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }
}
