/*
 * Each callback receives the id that RequestManager gave the request when it was added.
 */
package com.iflytek.inputmethod.blc.net.listener;

import com.iflytek.common.lib.net.exception.FlyNetException;

/**
 * 请求结果：成功或失败之一，然后总是 onComplete；都在请求线程上回调
 */
public interface RequestListener<T> {

    void onSuccess(T result, long requestId);

    void onError(FlyNetException exception, long requestId);

    void onComplete(long requestId);
}
