/*
 * Holds shared constants: a density value, package names, a package-name pattern and directory
 * names. Two methods build directory paths under external storage. isQQWx tests a package name
 * against the QQ_AND_MM list ignoring case. getSdcardImageCachePath extends the path from
 * getSdcardFlyImePath.
 */
package com.iflytek.inputmethod.common.util;

import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;

/**
 * 内置的常量及目录路径。
 */
public final class Environment
{

    public static final int MDPI_320 = 320;

    public static final String PKG_SEPERATOR = "%2B";

    /**
     * Matches lower-case letter segments joined by dots with at least two segments, so
     * "com.example" matches while "example" and names with digits or capitals do not.
     */
    public static final String PKG_REG = "[a-z]+(\\.[a-z]+)+";

    public static final String FLYIME_DIR = "iFlyIME";

    /**
     * The leading dot gives a hidden-style directory name derived from FLYIME_DIR.
     */
    public static final String FLYIME_HIDEN_DIR = "." + FLYIME_DIR;

    public static final String QQ_PACKAGE    = "com.tencent.mobileqq";
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String TIEBA_PACKAGE = "com.baidu.tieba";
    public static final String YOUDAOYUN_PACKAGE = "com.youdao.note";
    public static final String ZHIHU_PACKAGE = "com.zhihu.android";
    public static final String XUEXIQIANGGUO_PACKAGE = "cn.xuexi.android";
    public static final String BISHEN_PACKAGE = "com.bishenmobilern";
    
    public static final String WEIXIN_CLASS_NAME = "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI";

    /**
     * isQQWx scans these five package names in order.
     */
    public static final String[] QQ_AND_MM =
    {
        "com.tencent.mm",
        "com.tencent.mobileqq",
        "com.tencent.mobileqqi",
        "com.tencent.qqlite",
        "com.tencent.tim"
    };


    public static boolean isQQWx(String packageName)
    {
        boolean ret = false;
        for (String qqwx : QQ_AND_MM)
        {
            // equalsIgnoreCase returns false for null, so a null package name yields false.
            if (qqwx.equalsIgnoreCase(packageName))
            {
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    public static String getSdcardFlyImePath()
    {
    	// Ends with a separator so callers can append names directly; the result has the form
    	// <external storage>/iFlyIME/.
    	return SdCardUtils.getExternalStorageDirectory() + File.separator + Environment.FLYIME_DIR + File.separator;
    }
    
    public static String getSdcardImageCachePath()
    {
    	// Gives <external storage>/iFlyIME/imagecache/, again ending with a separator.
    	return getSdcardFlyImePath() + "imagecache" + File.separator;
    }
}
