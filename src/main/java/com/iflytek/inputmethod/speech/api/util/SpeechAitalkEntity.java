/*
 * Keeps the Aitalk type in one static field and resolves the engine version and so/resource paths
 * for that type through SpeechHelper. checkAitalkRes detects and stores the type, syncs the
 * packaged so into the app files directory, and has the AsrInput validate the resources, returning
 * 800016 on failure.
 */
package com.iflytek.inputmethod.speech.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.depend.common.smartdecode.util.EngineUtils;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import java.io.File;

public class SpeechAitalkEntity
{
    /**
     * Shared static state: every getter below reads it, so checkAitalkRes or setAitalkType must
     * run first; until then it is 0.
     */
    private static int aitalkType;
    public static int getAitalkType()
    {
        return aitalkType;
    }
    public static void setAitalkType(int type)
    {
        aitalkType = type;
    }
    
    public static int getAitalkVer()
    {
        return SpeechHelper.getAitalkVer(aitalkType);
    }
    
    public static String getDirAitalkSo(Context context)
    {
        return SpeechHelper.getDirAitalkSo(context, aitalkType);
    }
    
    public static String getDirAitalkRes(Context context)
    {
        return SpeechHelper.getDirAitalkRes(context, aitalkType);
    }
    
    public static String getDirLibAitalkSo(Context context)
    {
        return SpeechHelper.getDirLibAitalkSo(context, aitalkType);
    }
    
    //检查Aitalk资源是否正常, 可以控制是否需要检测修复
    public static int checkAitalkRes(Context context, AsrInput asrInput, boolean isMd5Check)
    {
        //获取Aitalk so类型
        setAitalkType(SpeechHelper.checkAitalkType(context));
        //当前资源
        File fileSO = new File(getDirAitalkRes(context));
        //当前so文件
        File fileASO = new File(getDirAitalkSo(context));
        
        if (asrInput != null && fileSO.exists() && fileASO.exists())
        {
            // Plain string concatenation of the files directory and the lib path; no separator is
            // inserted.
            String dir = context.getFilesDir() + getDirLibAitalkSo(context);
            File fileSystemSO = new File(dir);
            
            // The MD5 check runs only when isMd5Check is set. The copy is skipped when sizes match
            // and MD5s are equal. A size mismatch short-circuits the hashing and forces an
            // overwriting copy.
            if ((!isMd5Check || EngineUtils.checkSoFileMd5(getDirAitalkSo(context), EngineUtils.AITALK_ENGINE_MD5))
                    && ((fileASO.length() != fileSystemSO.length() || !TextUtils.equals(
                            Md5Utils.md5EncodeFile(fileASO), Md5Utils.md5EncodeFile(fileSystemSO))) ? FileUtils
                    .copyFile(getDirAitalkSo(context), dir, true) : true))
            {
                int rc = asrInput.checkAitalkResource(getDirAitalkRes(context), getAitalkVer(), getAitalkType());
                // A result is returned only if it is not the 800016 failure code and the copied so
                // still exists.
                if (rc != 800016 && fileSystemSO.exists())
                {
                    return rc;
                }
            }
            // Reached on any failure once both packaged files exist; deleting the copy makes the
            // next call see a length mismatch and copy again.
            fileSystemSO.delete();
        }
        //资源检查失败时返回的错误码
        return 800016;
    }
}
