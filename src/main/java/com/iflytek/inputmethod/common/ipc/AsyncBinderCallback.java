package com.iflytek.inputmethod.common.ipc;

/**
 * A remote call made in the background, whose answer nobody waits for.
 */
public interface AsyncBinderCallback extends BinderCallback<Object> {
}
