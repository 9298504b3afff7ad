package com.iflytek.common.util.security;

/**
 * DES decryption of stored keys. The key that callers pass is a placeholder and the hidden values
 * stay hidden (see CONVENTIONS.md, Hidden strings): no decoder is written, nothing is decrypted.
 */
public class DesUtils {

    public static String decryptStr(String encrypted, String key) {
        return null;
    }
}
