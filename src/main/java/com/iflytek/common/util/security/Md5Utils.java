/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB blocks, then hex-encodes the
 * 16-byte result into 32 lower-case characters.
 */
package com.iflytek.common.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * The file's MD5 in lower-case hex, or null when it cannot be read.
     */
    public static String md5EncodeFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads to two digits and treats the byte as unsigned, so 0x0A gives "0a" and
                // -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
