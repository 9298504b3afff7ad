/*
 * A static map shared across the process. clear empties it under the class lock.
 */
package com.iflytek.cache.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的对象缓存，输入法服务销毁时清空
 */
public class CacheManager {
    private static final Map<String, Object> CACHE = new HashMap<String, Object>();

    public static synchronized void clear() {
        CACHE.clear();
    }
}
