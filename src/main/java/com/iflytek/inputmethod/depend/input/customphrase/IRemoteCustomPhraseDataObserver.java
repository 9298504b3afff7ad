package com.iflytek.inputmethod.depend.input.customphrase;

/**
 * Watches the custom phrase data the account service backs up.
 */
public interface IRemoteCustomPhraseDataObserver {
}
