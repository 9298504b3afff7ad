/*
 * Buffers logs in per-storage-type log operates and moves them into the matching db operates,
 * which serve every read. saveLogs caches a batch. It moves everything to the db when the operate
 * asks for it or when the cached total passes the configured limit. fetchLogs, fetchLogsByEvent
 * and flush each move first, so a read sees every log saved before it. The logOperates and
 * dbOperates maps, both keyed by storage type and inherited from LogStorageBase, are read by every
 * method. hasImportant is the one piece of state carried between saves and moves.
 */
package com.iflytek.statssdk.storage.cache.impl;

import com.iflytek.statssdk.control.LogExpiry;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.LogOperate;
import com.iflytek.statssdk.storage.operate.QueryCursor;
import com.iflytek.statssdk.storage.cache.LogStorage;
import com.iflytek.statssdk.storage.cache.LogStorageBase;
import com.iflytek.statssdk.config.SdkConfig;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;
import com.iflytek.statssdk.utils.LogX;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CachedStorage extends LogStorageBase implements LogStorage {

    /**
     * True once a log with importance 1 has been saved since the last move; it selects which cache
     * limit applies and is cleared by each move.
     */
    private boolean hasImportant = false;

    @Override
    public final void saveLogs(String eventType, List<LogEntity> logs) {
        int storageType = SdkConfig.getAttribute(eventType).getStorageType();

        LogOperate operate = getLogOperate(storageType);
        // A storage type with no log operate drops the batch without caching it.
        if (operate == null) {
            return;
        }
        // A true result means the operate can no longer hold its logs by itself (for the mem
        // operate, its backing file was reset), so everything cached must go to the db now.
        boolean needSave = operate.save(logs);
        for (LogEntity log : logs) {
            log.markInUse();
            if (log.getImportance() == 1) {
                hasImportant = true;
            }
        }

        // Example: with 40 logs cached and a limit of 30 for the current hasImportant value, the
        // else branch moves; a forced move through needSave skips the count.
        if (needSave) {
            moveToDb();
        } else if (cachedCount() > SdkConfig.getCacheLimit(hasImportant)) {
            moveToDb();
        }
    }

    @Override
    public final int getLogCount() {
        // Counts cached logs plus, for each db operate, the rows at each importance in
        // IMPORTANCE_SORT_LIST; rows at any other importance are not counted.
        int total = cachedCount();
        for (DbOperate operate : dbOperates.values()) {
            for (Integer importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
                total += operate.countByImportance(importance);
            }
        }
        return total;
    }

    @Override
    public final List<LogEntity> fetchLogs(int storageType, Set<Integer> importance, int limit,
            int subLimit, QueryCursor cursor) {
        // Moving first makes cached logs of every type readable from the db before the query runs.
        moveToDb();
        DbOperate operate = dbOperates.get(storageType);
        if (operate == null) {
            // null means this storage type has no db operate, the same value returned when the
            // query itself yields null.
            return null;
        }
        List<LogEntity> result;
        List<Integer> recycled;
        // Each pass restarts from the caller's starting position, since the query may advance the
        // cursor.
        long position = cursor.getPosition();
        do {
            cursor.setPosition(position);
            result = operate.queryByImportance(importance, limit, subLimit, cursor);
            if (result == null) {
                break;
            }
            recycled = null;
            Iterator<LogEntity> iterator = result.iterator();
            while (iterator.hasNext()) {
                LogEntity entity = iterator.next();
                // Expired entries are removed from the result and their ids deleted from the db,
                // so they cannot be returned by a later query.
                if (LogExpiry.isExpired(entity)) {
                    if (recycled == null) {
                        recycled = new ArrayList<Integer>();
                    }
                    recycled.add(entity.id);  // refuse query again, recycle it
                    entity.tryRecycle();
                    iterator.remove();
                }
            }
            operate.deleteByIds(recycled);
        } while (recycled != null && result.size() == 0);
        return result;
    }

    @Override
    public final List<LogEntity> fetchLogsByEvent(String eventId, int limit, int subLimit,
            QueryCursor cursor) {
        moveToDb();
        // Works like fetchLogs, but the storage type comes from the event id's attribute and the
        // query is limited to that event.
        int storageType = SdkConfig.getAttribute(eventId).getStorageType();
        DbOperate operate = dbOperates.get(storageType);
        if (operate == null) {
            return null;
        }

        List<LogEntity> result;
        List<Integer> recycled;
        long position = cursor.getPosition();
        do {
            cursor.setPosition(position);
            result = operate.queryByEvent(eventId, limit, subLimit, cursor);
            if (result == null) {
                break;
            }
            recycled = null;
            Iterator<LogEntity> iterator = result.iterator();
            while (iterator.hasNext()) {
                LogEntity entity = iterator.next();
                if (LogExpiry.isExpired(entity)) {
                    if (recycled == null) {
                        recycled = new ArrayList<Integer>();
                    }
                    recycled.add(entity.id);  // refuse query again, recycle it
                    entity.tryRecycle();
                    iterator.remove();
                }
            }
            operate.deleteByIds(recycled);
        } while (recycled != null && result.size() == 0);

        return result;
    }

    @Override
    public final void flush() {
        moveToDb();
    }

    private void moveToDb() {
        // Cleared first, so cache limit checks use the non-important limit until another
        // importance-1 log is saved.
        hasImportant = false;  // reset
        SdkConfig.onFlush();

        // Each type moves on its own; a type's cache is cleared only after writeLogs returns, so
        // if the write throws, its logs stay cached.
        for (int storageType : logOperates.keySet()) {
            LogOperate logOperate = logOperates.get(storageType);
            DbOperate dbOperate = dbOperates.get(storageType);
            // A type without a log operate is skipped; the other types are still moved.
            if (logOperate == null) {
                continue;
            }
            // With no db operate, this type's cached logs are discarded; the other types are
            // still moved.
            if (dbOperate == null) {
                if (LogX.isEnabled()) {
                    LogX.d("CachedStorage", "moveToDb but dbOperate is null");
                }
                logOperate.clear();
                continue;
            }
            List<LogEntity> logs = logOperate.getLogs();
            // A null or empty cache needs no write and is left as it is.
            if (logs == null || logs.isEmpty()) {
                continue;
            }
            if (LogX.isEnabled()) {
            }
            dbOperate.writeLogs(logs);
            logOperate.clear();
        }
    }

    private int cachedCount() {
        int count = 0;
        for (LogOperate operate : logOperates.values()) {
            // Null operates add nothing to the count.
            count = operate != null ? count + operate.size() : count;
        }
        return count;
    }

    /**
     * Returns null when the event's storage type has no db operate.
     */
    public final DbOperate getStorageFor(String eventType) {
        int storageType = SdkConfig.getAttribute(eventType).getStorageType();
        return dbOperates.get(storageType);
    }

}
