package com.iflytek.depend.assist.services;

/**
 * The assist bundle's proxy, published under this name for other bundles to bind.
 */
public interface IAssistProxy {
}
