package com.iflytek.inputmethod.depend.input.aitalk.entities;

import java.io.File;

/**
 * Stand-in for the offline speech engine's (Aitalk) resource reader, a native library of which no
 * build can be had: a resource checks out when its file is there (else 800016), and its
 * sub-version is 0.
 */
public class AitalkResource {

    public int checkResourceFile(String path, int version) {
        return path != null && new File(path).isFile() ? 0 : 800016;
    }

    public int getSubVersion() {
        return 0;
    }

    public void close() {
    }
}
