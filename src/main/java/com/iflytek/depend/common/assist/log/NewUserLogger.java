package com.iflytek.depend.common.assist.log;

/**
 * New-user logging, published under this name (the assist bundle's BizLogger serves it).
 */
public interface NewUserLogger {
}
