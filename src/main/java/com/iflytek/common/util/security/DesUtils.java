package com.iflytek.common.util.security;

/**
 * DES decryption of stored keys. The key that callers pass is a placeholder and the values the
 * program keeps encrypted are to stay hidden, so no decoder is written: nothing is decrypted and
 * the answer is always null.
 */
public class DesUtils {

    public static String decryptStr(String encrypted, String key) {
        return null;
    }
}
