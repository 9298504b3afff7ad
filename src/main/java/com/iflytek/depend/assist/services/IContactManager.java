package com.iflytek.depend.assist.services;

/**
 * The assist bundle's contact manager, published under this name.
 */
public interface IContactManager {
}
