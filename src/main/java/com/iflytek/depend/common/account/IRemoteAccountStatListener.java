package com.iflytek.depend.common.account;

/**
 * Told of the account statistics upload.
 */
public interface IRemoteAccountStatListener {
}
