package com.iflytek.common.util.data;

public class ConvertUtils {

    /**
     * 十六进制文本读成整数，如 "1F600" 得 0x1F600；不是十六进制时抛出 NumberFormatException
     */
    public static int get16BandInt(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
