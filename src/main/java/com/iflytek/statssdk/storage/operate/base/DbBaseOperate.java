/*
 * Base db operate that turns count, query, delete and insert requests into calls on one
 * LogDatabase, building where clauses from column names and string arguments. Every method
 * tolerates a null database by returning 0 or null, or by doing nothing. Queries return only rows
 * whose time is at or after a threshold. That threshold is 0 unless the database is cloud
 * controlled, in which case it is SdkConfig's minimum log time.
 */
package com.iflytek.statssdk.storage.operate.base;

import com.iflytek.statssdk.config.SdkConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.db.core.LogDatabase;
import com.iflytek.statssdk.storage.operate.DbOperate;
import com.iflytek.statssdk.storage.operate.QueryCursor;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class DbBaseOperate implements DbOperate {

    /**
     * May be null; each method checks it before use.
     */
    LogDatabase<LogEntity> db;

    DbBaseOperate(LogDatabase<LogEntity> db) {
        this.db = db;
    }

    @Override
    public int countByImportance(int importance) {
        return db != null ? db.count(importance) : 0;
    }

    @Override
    public List<LogEntity> queryByImportance(Set<Integer> exclusive, int importance, int limit,
            QueryCursor cursor) {
        List<LogEntity> result = null;
        if (db != null) {
            String eventSelection;
            // When exclusive has ids, only rows whose timely value is one of them match; joinIds
            // gives a bare list such as 2,5, so the clause reads timely in (2,5).
            if (exclusive != null && !exclusive.isEmpty()) {
                eventSelection = "impt=? and time>=? and timely in (" + joinIds(exclusive) + ")";
            } else {
                eventSelection = "impt=? and time>=?";
            }

            long time = timeThreshold(db.isCloudControlled());
            // The importance and the time threshold bind to the two ? placeholders in that order.
            result = db.query(limit, cursor, eventSelection, String.valueOf(importance),
                    String.valueOf(time));

        }
        return result;
    }

    /**
     * Example: a database that is not cloud controlled gets 0, which admits every row with a
     * non-negative time.
     */
    private static long timeThreshold(boolean fromCloudControl) {
        return !fromCloudControl ? 0 : SdkConfig.getMinLogTime();
    }

    @Override
    public List<LogEntity> queryByEvent(String eventId, int importance, int limit,
            QueryCursor cursor) {
        List<LogEntity> result = null;
        if (db != null) {
            long time = timeThreshold(db.isCloudControlled());
            result = db.query(limit, cursor, "etype=? and impt=? and time>=?", eventId,
                    String.valueOf(importance), String.valueOf(time));
        }
        return result;
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        // The empty check matters because joinIds returns null for an empty list, which would
        // build the clause id in (null).
        if (ids == null || ids.isEmpty() || db == null) {
            return;
        }
        String whereSelection = "id in (" + joinIds(ids) + ")";
        db.delete(whereSelection);
        // afterDelete runs only after a delete has been issued.
        db.afterDelete();
    }

    @Override
    public final void insertLogs(List<LogEntity> logs) {
        if (logs == null || logs.isEmpty() || db == null) {
            return;
        }
        db.insert(logs);
    }

    /**
     * Joins ids with commas and no spaces, e.g. [3, 7, 9] gives 3,7,9, and returns null for null
     * or empty input; each element is unboxed, so elements must be non-null.
     */
    protected static String joinIds(Collection<Integer> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        for (Integer next : source) {
            int value = next;
            if (counter != 0) {
                sb.append(",");
            }
            sb.append(value);
            counter++;
        }

        return sb.toString();
    }

}
