package com.iflytek.inputmethod.common.ipc;

/**
 * A remote call whose answer is yes or no; false when the service cannot be reached.
 */
public interface BinderBoolCallback extends BinderCallback<Boolean> {
}
