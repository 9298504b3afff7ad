package com.iflytek.depend.common.smartdecode.interfaces;

/**
 * The part of the keystroke engine other processes may call.
 */
public interface KeystokeCommonIPC {
    String convertPinyin(char[] convpy);
}
