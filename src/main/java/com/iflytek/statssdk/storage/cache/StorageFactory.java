package com.iflytek.statssdk.storage.cache;

import com.iflytek.statssdk.core.SdkContext;
import com.iflytek.statssdk.storage.operate.LogDbFactory;
import com.iflytek.statssdk.storage.operate.LogOperate;
import com.iflytek.statssdk.storage.cache.impl.CachedStorage;
import com.iflytek.statssdk.storage.operate.impl.MemLogOperate;
import com.iflytek.statssdk.storage.operate.impl.NoRepeatOperate;
import com.iflytek.statssdk.storage.operate.impl.StatLogOperate;
import com.iflytek.statssdk.storage.operate.impl.StrLogOperate;

import java.util.HashMap;
import java.util.Map;

public final class StorageFactory {

    /**
     * 创建日志持久化对象
     */
    public static LogStorageBase createStorage() {
        // Logs are buffered per storage type and moved into the matching db operate. A type with
        // no db operate has its cache cleared on a flush.
        LogStorageBase storageBase = new CachedStorage();
        // result unused; only makes sure the factory instance exists
        LogDbFactory.getInstance();
        // keyed by storage type
        Map<Integer, LogOperate> map = new HashMap<>(5);
        map.put(1, new StrLogOperate("strLog"));
        map.put(4, new StrLogOperate("blobLog"));
        // Type 5 is mirrored to a memory-mapped file in the app cache dir, so its logs are
        // recovered after a restart; SdkContext must already hold a context.
        map.put(5, new MemLogOperate(SdkContext.getInstance().getContext(),
                "monitorlog"));
        map.put(2, new StatLogOperate());
        map.put(3, new NoRepeatOperate());
        storageBase.setLogOperates(map);
        storageBase.setDbOperate(LogDbFactory.getInstance().getDbOperates());
        return storageBase;
    }
}
