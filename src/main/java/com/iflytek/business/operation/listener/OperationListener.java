package com.iflytek.business.operation.listener;

import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.business.operation.monitor.NetworkMonitorProvider;
import com.iflytek.logcollection.entity.ErrorLog;

/**
 * Hears the result of an operation request (resultCode 0 on success) and its errors.
 */
public interface OperationListener {

    void onResult(int resultCode, NetworkMonitorProvider result, long transId, int mid, NetworkMonitorInfo monitor);

    void onErrorLog(ErrorLog errorLog);
}
