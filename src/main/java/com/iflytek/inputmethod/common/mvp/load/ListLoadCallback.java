package com.iflytek.inputmethod.common.mvp.load;

/**
 * The result of loading a list: the items (and whether more follow) or a failure.
 */
public interface ListLoadCallback {

    void onLoadSuccess(Object result, boolean hasMore);

    void onLoadFail();
}
