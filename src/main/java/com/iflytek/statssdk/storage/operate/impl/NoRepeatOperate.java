/*
 * Cache for logs that must not repeat: a log is kept only if it is a NoRepeatLogEntity whose
 * identity matches none already held.
 */
package com.iflytek.statssdk.storage.operate.impl;

import android.text.TextUtils;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;

import java.util.List;

public final class NoRepeatOperate extends BaseLogOperate {
    @Override
    public final boolean save(List<LogEntity> logs) {
        for (LogEntity temp : logs) {
            // Logs of any other type are dropped without notice.
            if (!(temp instanceof NoRepeatLogEntity)) {
                continue;
            }
            boolean exist = false;
            for (LogEntity origin : this.logs) {
                if (!(origin instanceof NoRepeatLogEntity)) {
                    continue;
                }
                // TextUtils.equals treats two null identities as equal, so a null identity matches
                // a held log with a null identity.
                if (TextUtils.equals(((NoRepeatLogEntity) temp).identity,
                        ((NoRepeatLogEntity) origin).identity)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                this.append(temp);
            }
        }
        // Always false, so this cache moves to the db only when the cache limit is passed or
        // another save, read or flush triggers a move.
        return false;
    }
}
