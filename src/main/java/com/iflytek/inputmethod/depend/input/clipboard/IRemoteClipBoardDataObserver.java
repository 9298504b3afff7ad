package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * Watches the clipboard data the account service backs up.
 */
public interface IRemoteClipBoardDataObserver {
}
