package com.iflytek.figi;

import android.content.Intent;

/**
 * Vetoes service starts of one bundle.
 */
public interface Interceptor {
    /**
     * @return true to block the start
     */
    boolean startService(String packageName, Intent intent);
}
