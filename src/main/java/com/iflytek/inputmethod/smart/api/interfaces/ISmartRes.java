package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * The smart-resource service, published by the smartres bundle under this interface's name.
 */
public interface ISmartRes {
}
