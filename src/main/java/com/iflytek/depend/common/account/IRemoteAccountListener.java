package com.iflytek.depend.common.account;

/**
 * Told of the account service's work.
 */
public interface IRemoteAccountListener {
}
