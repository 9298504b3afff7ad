package com.iflytek.figi.services;

import android.content.Context;

/**
 * Where native libraries unpacked from the app are kept.
 */
public class ReLinker {

    public static String getRelinkerSoPath(Context context) {
        return context.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
