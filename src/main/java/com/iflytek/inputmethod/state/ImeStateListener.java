/*
 * Receives input-method state changes: a request to refresh the input view, and update info.
 */
package com.iflytek.inputmethod.state;

import com.iflytek.business.operation.entity.UpdateInfo;

/**
 * 输入法状态的变化
 */
public interface ImeStateListener {
    /**
     * 状态变了，输入视图需要刷新
     */
    void scheduleRefresh();

    void onUpdateInfo(UpdateInfo info);
}
