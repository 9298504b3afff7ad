/*
 * Log operate that keeps logs in an in-memory list mirrored into a memory-mapped file, so logs
 * cached before a restart are read back when an instance is built for the same name. save adds to
 * both stores, clear empties both, and getLogs hands out the live list.
 */
package com.iflytek.statssdk.storage.operate.impl;

import android.content.Context;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.operate.LogOperate;
import com.iflytek.statssdk.utils.LogX;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class MemLogOperate implements LogOperate {

    private List<LogEntity> logs;
    private MmapLogOperate mmapOperate;

    /**
     * 初始化.
     */
    public MemLogOperate(Context context, String dbName) {
        // The file sits in the context's cache dir and is named after dbName, so each name gets
        // its own file.
        File file = new File(context.getCacheDir(), "memFile_" + dbName);
        mmapOperate = new MmapLogOperate(file);
        logs = mmapOperate.readAll();
        int recoverLogNum = logs.size();
        if (LogX.isEnabled()) {
            LogX.log("SafeMemOperate", "recoverLogNum : " + recoverLogNum);
            for (LogEntity logModel : logs) {
                LogX.log("SafeMemOperate", "recoverLog : " + logModel.eventType + "  "
                        + logModel.eventName + "   " + logModel.logData);
            }
        }
    }

    @Override
    public final boolean save(List<LogEntity> logs) {
        // Logs join the list before the file append, so a log the file could not take is still
        // held in memory until the next move.
        this.logs.addAll(logs);
        for (LogEntity temp : logs) {
            // A result of -1 (write failed) is ignored. Only 0, meaning the file filled up and was
            // reset, ends the loop, leaving the rest of the batch out of the file.
            int result = mmapOperate.append(temp);
            if (result == 0) {   // mmap file was reset, cached logs need moving to the db
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return logs.size();
    }

    @Override
    public final List<LogEntity> getLogs() {
        return logs;
    }

    @Override
    public final void clear() {
        // A new list is created instead of clearing the old one, so a list handed out earlier by
        // getLogs stays intact for its holder.
        logs = new LinkedList<LogEntity>();
        mmapOperate.reset();
    }

}
