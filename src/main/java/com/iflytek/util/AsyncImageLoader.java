package com.iflytek.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AsyncImageLoader {

    /**
     * Cache name of an image: the id, then the MD5 of its URL when there is one.
     */
    public static String getKeyFromUrlAndId(String id, String url) {
        if (url == null) {
            return id;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return id + "_" + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
