/*
 * Builds the skin folder path on external storage; it ends with a separator so callers can append
 * names directly.
 */
package com.iflytek.inputmethod.depend.input.skin.constants;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡上的皮肤目录；装上的主题是其下 theme/ 里的 .it 文件
 */
public class ThemeConstants {

    public static String getSdcardSkinDir() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "iflyime" + File.separator + "skin" + File.separator;
    }
}
